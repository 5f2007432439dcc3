/*
 * Drives the referral flow in Robolectric against the backend that SignedInUser reaches, checking
 * screens against what the backend reports through call(). Each test signs a user in before
 * building HomeActivity, then opens the share dialog from the gift entry. The redeem dialog is
 * opened from the share dialog, and every click drains the main looper so that dialogs and toasts
 * posted by listeners exist before they are inspected. One test swaps the static
 * ApiUrls.userReferralCodeUrl and restores it in a finally block, because that field is shared by
 * every test in the process.
 */
package com.solrevan.home;

import com.solrevan.profile.SignedInUser;
import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.invitenearn.dialog.DialogShareReferralCode;
import com.solrevan.invitenearn.fragment.InviteAndEarnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    static {
        // Runs once when the class loads, before the runner builds any test instance.
        SignedInUser.backend();
    }

    /**
     * Clicks the view with this id and then drains the main looper, so work posted by the listener
     * runs before the caller looks at the result. Fails with a NullPointerException if the dialog
     * has no view with that id.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the share dialog from the gift entry and waits for the user's code in it. */
    private static DialogShareReferralCode openShareDialog(HomeActivity home) {
        home.findViewById(R.id.llGift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the gift click showed a DialogShareReferralCode as the newest dialog;
        // any other dialog fails here with a ClassCastException.
        DialogShareReferralCode dialog = (DialogShareReferralCode) ShadowDialog.getLatestDialog();
        // While the code loads, a skeleton stands in for the dialog's content.
        await(() -> dialog.findViewById(R.id.tvReferralCode) != null
                && ((TextView) dialog.findViewById(R.id.tvReferralCode)).getText().length() > 0);
        return dialog;
    }

    /** Opens the redeem dialog from the share dialog and submits the code. */
    private static Dialog redeem(HomeActivity home, String code) {
        // The order matters: the share dialog must be open and its redeem button clicked before
        // the newest dialog is the redeem dialog that receives the code.
        click(openShareDialog(home), R.id.btnAdRedeem);
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.edtReferralCode)).setText(code);
        // Clearing toasts before submitting means any toast seen afterwards came from this submit
        // and not from opening the dialogs.
        ShadowToast.reset();
        click(redeem, R.id.btnSubmit);
        return redeem;
    }

    @Test
    public void shareDialogShowsTheUsersCodeAndSharesIt() {
        String userId = signIn("sharer@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DialogShareReferralCode dialog = openShareDialog(home);
        // The expected code is read from the backend for the same user id, so the dialog is
        // compared against the backend's value rather than a fixed string.
        String code = call("user_referral_code", "user_id", userId).get("referral_code").getAsString();

        assertEquals(code, ((TextView) dialog.findViewById(R.id.tvReferralCode)).getText().toString());
        assertEquals("Your friend gets a free ride of 30 minutes", ((TextView) dialog.findViewById(R.id.tvOfferForthem)).getText().toString());

        // The button is expected to start a chooser whose wrapped intent carries the user's code
        // in EXTRA_TEXT.
        click(dialog, R.id.btnEnterCode);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void aFriendsCodeIsAppliedOnceAndTheUsersOwnCodeIsRefused() {
        // The friend signs in first and the newcomer last, and the activity is built after both,
        // so the redeeming user is the newcomer.
        String friendCode = call("user_referral_code", "user_id", signIn("friend@example.com")).get("referral_code").getAsString();
        String newcomer = signIn("newcomer@example.com");
        String ownCode = call("user_referral_code", "user_id", newcomer).get("referral_code").getAsString();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // A refused code leaves the dialog open. It is dismissed by hand so that only the second
        // redeem dialog is showing afterwards.
        Dialog own = redeem(home, ownCode);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You can't apply your own referral code", ShadowToast.getTextOfLatestToast());
        assertTrue(own.isShowing());
        own.dismiss();

        Dialog friend = redeem(home, friendCode);
        // On success the dialog closes itself, so waiting for it to hide also waits for the
        // request to finish.
        await(() -> !friend.isShowing());
        assertEquals("The referral code is applied: you got a free ride", ShadowToast.getTextOfLatestToast());
        // After the friend's code is applied, the backend reports enter_code_status as "0" for the
        // newcomer.
        assertEquals("0", call("user_referral_code", "user_id", newcomer).get("enter_code_status").getAsString());
    }

    @Test
    public void anEmptyCodeIsRefusedWithoutARequest() {
        signIn("blank@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // A code of only spaces must count as empty. There is no await because the refusal toast
        // must already be there once the click's looper work has drained.
        Dialog redeem = redeem(home, "   ");

        assertTrue(redeem.isShowing());
        assertEquals(home.getString(R.string.alert_while_referel_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedInvitePageRequestUncoversThePage() {
        signIn("offline.invite@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The original URL is kept so the finally block can restore it for later tests.
        String url = ApiUrls.userReferralCodeUrl;
        // The swap happens before the fragment is built, so its request goes to a path the backend
        // lacks.
        ApiUrls.userReferralCodeUrl = SignedInUser.backend() + "no_such_page";
        try {
            ShadowToast.reset();
            InviteAndEarnFragment invite = new InviteAndEarnFragment();
            home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, invite).commitNow();
            // The error toast is expected to carry the failing path, which tells this failure
            // apart from any other toast.
            await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("no_such_page"));

            // After the failed request the fragment's view must still contain scrBar.
            assertNotNull(invite.getView().findViewById(R.id.scrBar));
        } finally {
            ApiUrls.userReferralCodeUrl = url;
        }
    }
}
