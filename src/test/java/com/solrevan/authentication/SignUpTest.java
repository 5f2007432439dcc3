/*
 * Runs both sign-up paths end to end against the test backend. By phone, a local number is entered
 * and the code screen receives it with +1 in front. The code the backend issued is then typed on
 * the keypad, and the user lands on the payment screen logged in. By email, the mailed link is
 * resolved through the manifest to the second verification step and then opened. A second phone
 * test sends a wrong code through the SMS retriever broadcast, checks that the right code still
 * verifies, and checks that the receiver is gone once the screen is destroyed.
 */
package com.solrevan.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.solrevan.R;
import com.solrevan.authentication.activity.VerifyPhoneNumberActivity;
import com.solrevan.authentication.login.view.activity.EmailVerifyStepOneActivity;
import com.solrevan.authentication.login.view.activity.EmailVerifyStepTwoActivity;
import com.solrevan.authentication.login.view.activity.SignUpEmailNumebrActivity;
import com.solrevan.profile.SignedInUser;
import com.solrevan.profile.activity.PaymentInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.databinding.EmailInputBinding;
import app.databinding.PhoneInputBinding;
import backend.Backend;
import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;
import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The index equals the digit, so KEYS[3] is the button for 3; callers map code characters with
     * digit - '0'.
     */
    static final int[] KEYS = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
            R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signUpByPhoneWithTheTextedCode() {
        ToastUtils.isReferralPopupPending = false;
        Activity signUp = Robolectric.buildActivity(SignUpEmailNumebrActivity.class).setup().get();
        EditText number = signUp.findViewById(R.id.edtMobileNumber);
        // Ten digits with no country code; the code screen's mobile extra shows it arrives as
        // +12015550123.
        number.setText("2015550123");
        AppRun.click(DataBindingUtil.<PhoneInputBinding>findBinding(number).submitButton);

        Intent codeScreen = AppRun.awaitStarted(5000);
        assertEquals(VerifyPhoneNumberActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals("+12015550123", codeScreen.getStringExtra("mobile"));
        Activity verify = AppRun.open(codeScreen);
        // Reads the code the backend issued for this number and presses it key by key; a code of
        // 4821 presses KEYS[4], KEYS[8], KEYS[2] and then KEYS[1].
        for (char digit : Backend.otp("+12015550123").toCharArray()) {
            AppRun.click(verify.findViewById(KEYS[digit - '0']));
        }
        AppRun.click(verify.findViewById(R.id.btnVerify));

        Intent next = AppRun.awaitStarted(5000);
        assertEquals(PaymentInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+12015550123", AppUtils.preferences.getString("user_mobile", ""));
        assertEquals("1", AppUtils.preferences.getString("is_mobile_verified", ""));
        // A fresh phone sign-up leaves the referral popup pending.
        assertTrue(ToastUtils.isReferralPopupPending);
        assertTrue(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void aRejectedTextedCodeLeavesVerifyWorkingAndTheReceiverGoesWithTheScreen() {
        Activity signUp = Robolectric.buildActivity(SignUpEmailNumebrActivity.class).setup().get();
        EditText number = signUp.findViewById(R.id.edtMobileNumber);
        number.setText("2015550124");
        AppRun.click(DataBindingUtil.<PhoneInputBinding>findBinding(number).submitButton);
        // Built through a controller rather than AppRun.open, so the test can drive pause, stop
        // and destroy itself at the end.
        ActivityController<VerifyPhoneNumberActivity> controller =
                Robolectric.buildActivity(VerifyPhoneNumberActivity.class, AppRun.awaitStarted(5000)).setup();
        String code = Backend.otp("+12015550124");
        // Picks a four-digit code that cannot equal the real one.
        String wrong = code.equals("0000") ? "1111" : "0000";

        // Delivers a successful SMS retriever broadcast whose message carries the wrong code.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + wrong));
        // Waits until the screen has tried the texted code and rejected it with the toast.
        SignedInUser.await(() -> "The code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        // The correct code still has to verify after the rejection.
        for (char digit : code.toCharArray()) {
            AppRun.click(controller.get().findViewById(KEYS[digit - '0']));
        }
        AppRun.click(controller.get().findViewById(R.id.btnVerify));

        assertEquals(PaymentInformationActivity.class.getName(), AppRun.awaitStarted(5000).getComponent().getClassName());
        // After destroy, no receiver for SMS_RETRIEVED_ACTION may remain registered.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)).isEmpty());
    }

    @Test
    public void signUpByEmailWithTheMailedLink() {
        Activity signUp = Robolectric.buildActivity(SignUpEmailNumebrActivity.class).setup().get();
        TabLayout tabs = signUp.findViewById(R.id.tabLayout);
        // The second tab switches the form to email, and settle lets the switch finish before the
        // email field is looked up.
        tabs.getTabAt(1).select();
        AppRun.settle(0);
        EditText email = signUp.findViewById(R.id.edtEmail);
        email.setText("new.rider@example.com");
        AppRun.click(DataBindingUtil.<EmailInputBinding>findBinding(email).submitButton);

        Intent mailSent = AppRun.awaitStarted(5000);
        assertEquals(EmailVerifyStepOneActivity.class.getName(), mailSent.getComponent().getClassName());
        Activity stepOne = AppRun.open(mailSent);
        AppRun.click(SignInTest.viewWithText(stepOne, "Resend email"));
        // Waiting until the latest dialog is no longer showing means the resend request has
        // returned and its toast is in place.
        SignedInUser.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("We sent the verification link to new.rider@example.com again", ShadowToast.getTextOfLatestToast());
        // Builds the link the mail would hold from the backend's token for this address.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app-backend.example/email_verify/" + Backend.emailToken("new.rider@example.com")));
        // Resolving the VIEW intent shows that the manifest routes this link to
        // EmailVerifyStepTwoActivity; the intent is then opened on that class explicitly.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(EmailVerifyStepTwoActivity.class.getName(), handler.activityInfo.name);
        AppRun.open(link.setClassName(app, handler.activityInfo.name));

        Intent next = AppRun.awaitStarted(5000);
        assertEquals(PaymentInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new.rider@example.com", AppUtils.preferences.getString("email_id", ""));
        assertTrue(new SessionManager(app).isLoggedIn());
    }
}
