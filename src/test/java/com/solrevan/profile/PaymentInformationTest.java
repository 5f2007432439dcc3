/*
 * Tests the card management screen against the backend, with card adds going through a queued
 * DropInResult and deletions confirmed in a dialog. open() builds the screen with
 * profile_completed set to true, and awaitCards waits until the adapter, its item count and the
 * laid-out rows all match. Each result is checked both on screen and through cardsOnBackend, so
 * the view and the backend must agree. A user id that the backend does not know is used to show
 * that the screen signs the user out.
 */
package com.solrevan.profile;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.solrevan.R;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.profile.activity.PaymentInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.AppUtils;
import id.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PaymentInformationTest {

    static {
        // Runs once when the class loads, before any test is built.
        SignedInUser.backend();
    }

    private PaymentInformationActivity open() {
        return Robolectric.buildActivity(PaymentInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentInformationActivity.class).putExtra("profile_completed", true))
                .setup().get();
    }

    /**
     * The item count can run ahead of layout, so the number of child views must match too before
     * rows are read.
     */
    private static void awaitCards(RecyclerView list, int count) {
        await(() -> list.getAdapter() instanceof PaymentInformationActivity.CardListAdapter
                && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    }

    /**
     * Counts the entries in the backend's CARDS array for this user.
     */
    private static int cardsOnBackend(String userId) {
        return call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").size();
    }

    /** How many texts shown in the view read the given text. */
    private static int timesShown(View view, String text) {
        // isShown is true only when the view and all its ancestors are visible. For example, a row
        // holding the text in one visible and one GONE TextView yields 1.
        int times = view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        // instanceof is checked on every pass, so a plain view ends the loop at once and adds
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            times += timesShown(((ViewGroup) view).getChildAt(i), text);
        }
        return times;
    }

    @Test
    public void addsACardThroughDropIn() {
        String userId = signIn("cards.add@example.com");
        PaymentInformationActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcvCardList);
        awaitCards(list, 0);

        // The declined nonce comes first: the refusal must leave the screen open and the session
        // signed in.
        DropInClient.setNextResult(new DropInResult(new PaymentMethodNonce("fake-processor-declined-visa-nonce"), "device"));
        activity.findViewById(R.id.tvAddCardIfNotAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "The payment method was refused".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(new SessionManager(activity).isLoggedIn());

        // A second add on the same screen must work after the refusal.
        DropInClient.setNextResult(new DropInResult(new PaymentMethodNonce("fake-valid-nonce"), "device"));
        activity.findViewById(R.id.tvAddCardIfNotAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        awaitCards(list, 1);
        assertEquals(1, cardsOnBackend(userId));
        // Once a card exists, tvAddCard must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAddCard).getVisibility());
        // The first row must show the backend's card_number exactly once among its visible texts.
        assertEquals(1, timesShown(list.getChildAt(0), call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").get(0)
                .getAsJsonObject().get("card_number").getAsString()));
    }

    @Test
    public void deletesACardThatIsNotTheDefault() {
        String userId = signIn("cards.delete@example.com");
        call("createCard", "user_id", userId, "nounce", "fake-valid-nonce");
        call("createCard", "user_id", userId, "nounce", "fake-valid-mastercard-nonce");
        PaymentInformationActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcvCardList);
        awaitCards(list, 2);

        // Deletes row 1; the card from the first createCard call is expected to remain.
        list.getChildAt(1).findViewById(R.id.delete_layout).performClick();
        // The dialog is read before the looper drains, so it must be shown directly by the delete
        // click.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        awaitCards(list, 1);
        assertEquals(1, cardsOnBackend(userId));
        // The remaining card must be of type "Visa".
        assertEquals("Visa", call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").get(0)
                .getAsJsonObject().get("cardType").getAsString());
    }

    @Test
    public void cancelledDropInAddsNoCard() {
        String userId = signIn("cards.cancel@example.com");
        PaymentInformationActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcvCardList);
        awaitCards(list, 0);

        // No result is queued before this click, which the test treats as a cancelled Drop-in: no
        // row is added and the backend stays empty.
        activity.findViewById(R.id.tvAddCardIfNotAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, cardsOnBackend(userId));
    }

    @Test
    public void anExpiredSessionLogsOut() {
        signIn("cards.expired@example.com");
        // After signIn, the stored userId is replaced with "999999", so the screen's requests use
        // an id the backend does not know.
        AppUtils.editor.putString("userId", "999999").commit();
        PaymentInformationActivity activity = open();

        await(activity::isFinishing);
        // The screen must finish, start SignInActivity and leave the session signed out.
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(activity).isLoggedIn());
    }
}
