/*
 * Walks the sign-in entry points through real screens. Google sign-in is exercised by feeding the
 * picker's result back by hand. The language and terms screen is exercised through its links, its
 * language dialog and its accept button, in English and then in German. A Google user with no card
 * is sent to the payment screen, and the same user goes straight home once a card exists; stored
 * preferences and the session are checked along the way. viewWithText finds a view by its visible
 * text and is shared with the other authentication tests.
 */
package com.solrevan.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SelectLanguageActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.profile.SignedInUser;
import com.solrevan.profile.activity.PaymentInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.api.ApiUrls;
import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;
import prefs.PreferenceHelper;
import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signInWithGoogle() {
        // Resets the static flag, which otherwise keeps whatever an earlier test in the same
        // process left in it.
        ToastUtils.isReferralPopupPending = false;
        Intent next = signInWithGoogleAs("google-77", "gina@example.com");
        assertEquals(PaymentInformationActivity.class.getName(), next.getComponent().getClassName());
        // Skipping payment leads on to the next screen, which is opened so its referral-code
        // dialog can be checked.
        AppRun.click(AppRun.open(next).findViewById(R.id.tvSkipPayment));
        AppRun.open(AppRun.awaitStarted(5000));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edtReferralCode).isShown());
        // Empties the queue of started activities, so the second sign-in below begins with no
        // leftover intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals("gina@example.com", AppUtils.preferences.getString("email_id", ""));
        assertEquals("google-77", AppUtils.preferences.getString("google_id", ""));
        assertTrue(new SessionManager(app).isLoggedIn());
        assertFalse(PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN", "").isEmpty());

        // Adds a card for this user directly on the backend; with a card on file, the same Google
        // account must now reach HomeActivity.
        SignedInUser.call("createCard", "user_id", AppUtils.preferences.getString("userId", ""), "nounce", "fake-valid-nonce");
        assertEquals(HomeActivity.class.getName(), signInWithGoogleAs("google-77", "gina@example.com").getComponent().getClassName());
    }

    /**
     * Taps the Google button and waits for the picker intent it starts. It then answers that
     * intent with RESULT_OK and an account under the googleSignInAccount extra, and returns the
     * next activity the app starts.
     */
    private static Intent signInWithGoogleAs(String googleId, String email) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        AppRun.click(viewWithText(signIn, "Sign in with Google"));
        Intent picker = AppRun.awaitStarted(1000);

        shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", new GoogleSignInAccount(googleId, email, "Gina Berg")));
        return AppRun.awaitStarted(5000);
    }

    @Test
    public void termsThenLanguageChoiceThenOnToSignIn() {
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        TextView terms = language.findViewById(R.id.tvTerms);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Activity page = AppRun.open(AppRun.awaitStarted(1000));
        assertEquals(ApiUrls.INSTANCE.getTermAndConditionEnUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Clicks the parent row of the language label, which opens the language dialog.
        AppRun.click((View) language.findViewById(R.id.tvLanguage).getParent());
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvGerman));
        // Choosing German stores LANGUAGE_DE under LANGUAGE_KEY.
        assertEquals(ToastUtils.LANGUAGE_DE, PreferenceHelper.getString(ToastUtils.LANGUAGE_KEY, ""));

        // A new instance is built so that the stored language is read at creation; the assertions
        // then expect the German locale and label.
        language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        assertEquals("de", language.getCurrentLocale().getLanguage());
        assertEquals("Deutsch", ((TextView) language.findViewById(R.id.tvLanguage)).getText().toString());
        terms = language.findViewById(R.id.tvTerms);
        // In German the text holds two links: the first opens the German terms and the second the
        // German software licence.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        page = AppRun.open(AppRun.awaitStarted(1000));
        assertEquals(ApiUrls.INSTANCE.getTermAndConditionDuUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        links[1].onClick(terms);
        page = AppRun.open(AppRun.awaitStarted(1000));
        assertEquals(ApiUrls.INSTANCE.getSoftwareLicenseDuUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.click(language.findViewById(R.id.cbTerms));
        // The button now carries its German label, so it is looked up by that text.
        AppRun.click(viewWithText(language, "Zustimmen und weiter"));
        Activity signIn = AppRun.open(AppRun.awaitStarted(1000));
        assertEquals(SignInActivity.class, signIn.getClass());
        assertTrue(viewWithText(signIn, "Mit Google anmelden").isShown());
    }

    /**
     * Returns the first view in the window whose text contains the given string, ignoring case as
     * FIND_VIEWS_WITH_TEXT does; it throws IndexOutOfBoundsException when no view matches.
     */
    static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
