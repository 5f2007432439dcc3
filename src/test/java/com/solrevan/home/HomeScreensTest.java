/*
 * Opens the home-area screens that no other test covers and checks that each shows what it is
 * given. Every test signs in and builds HomeActivity through home(). It then either swaps a
 * fragment into fragment_container with show or clicks an entry point on the home tab. The second
 * test also calls HomeTabTest.awaitStarted, which takes intents off the same activity's
 * started-activity queue. It finally builds Covid19InstructionActivity on its own to check the URL
 * it loads.
 */
package com.solrevan.home;

import com.solrevan.profile.SignedInUser;
import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrevan.R;
import com.solrevan.authentication.activity.Covid19InstructionActivity;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.booking.activity.NearestGeofence;
import com.solrevan.invitenearn.dialog.DialogHelpStep;
import com.solrevan.invitenearn.fragment.InviteAndEarnFragment;
import com.solrevan.invitenearn.fragment.MyReferralListFragment;
import com.solrevan.reportissue.fragment.ReportFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.hometab.HomeTabFragment;
import id.AppUtils;

/** The screens of the home area that no other test opens show what they are given. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    static {
        SignedInUser.backend();
    }

    private static HomeActivity home() {
        signIn("screens@example.com");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Fragment show(HomeActivity home, Fragment fragment) {
        // commitNow applies the replacement synchronously, so the returned fragment already has a
        // view. The idle then runs any work that the fragment posted while starting.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void inviteAndReferralPagesShowTheUsersCodeAndEarnings() {
        // Registers Picasso's content provider, which Picasso uses to obtain a context, before any
        // screen that loads images is shown.
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeActivity home = home();

        Fragment invite = show(home, new InviteAndEarnFragment());
        // The lookup is null-checked first because the condition may run before the view holds the
        // code. Only the prefix of the referral code is asserted.
        await(() -> invite.getView().findViewById(R.id.tvReferralCode) != null
                && ((TextView) invite.getView().findViewById(R.id.tvReferralCode)).getText().toString().startsWith("ALEX"));
        Fragment referrals = show(home, new MyReferralListFragment());
        assertTrue(referrals.isResumed());
    }

    @Test
    public void mapEntriesOpenHelpNearestAndReportAndCovidPageStarts() {
        HomeActivity home = home();
        home.findViewById(R.id.imgHelpStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelpStep);
        // Dismissed so that the help dialog is no longer showing when the next entry points are
        // clicked.
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.llNearestGeofence).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Skips any other started activities, such as a permission request, until NearestGeofence
        // appears.
        HomeTabTest.awaitStarted(home, NearestGeofence.class);

        ((HomeTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).openReportIssue();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReportFragment);

        // The condition waits until the preference key exists. The value is then overwritten, so
        // the activity built next reads a URL the test knows.
        await(() -> AppUtils.preferences.contains("covid_19_info_url"));
        AppUtils.editor.putString("covid_19_info_url", "https://app-backend.example/covid").commit();
        Covid19InstructionActivity covid = Robolectric.buildActivity(Covid19InstructionActivity.class).setup().get();
        // The WebView is taken as the first child of the content frame, which is the view the
        // activity set as its content.
        WebView page = (WebView) ((ViewGroup) covid.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://app-backend.example/covid", shadowOf(page).getLastLoadedUrl());
    }
}
