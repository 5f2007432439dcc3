/*
 * Walks through buying a membership plan with Robolectric, from the plan list through card choice
 * at checkout to the user's membership list. Cards are created on the backend through call() or
 * through a queued DropInResult. Each screen is checked once its RecyclerView has the expected
 * adapter and laid-out rows. Activities that the screens start are captured with awaitStarted and
 * then built by the test itself from the captured intent. The final checks compare the card token
 * stored on the backend membership with the token of the card that was meant to be charged.
 */
package com.solrevan.membership;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.membership.activity.BuyNowSelectCardToBuyActivity;
import com.solrevan.membership.activity.MyMemberShipActivity;
import com.solrevan.membership.activity.PlanListActivity;
import com.solrevan.profile.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adapter.MyMembershipAdapter;
import adapter.PlanListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    static {
        // Runs once when the class loads, before any test is built.
        SignedInUser.backend();
    }

    /**
     * The one-element array lets the lambda store the intent, since a lambda may only capture
     * effectively final locals. Each poll consumes the next started intent, and the first non-null
     * one is returned.
     */
    private static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aBoughtPlanIsListedInMyMemberships() {
        String userId = signIn("plans@example.com");
        // The card exists on the backend before checkout opens, so the checkout list starts with
        // exactly one row.
        call("createCard", "user_id", userId, "nounce", "fake-valid-nonce");
        PlanListActivity plans = Robolectric.buildActivity(PlanListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanListActivity.class).putExtra("partnerID", "1").putExtra("location", "City Bikes"))
                .setup().get();
        RecyclerView planRows = plans.findViewById(R.id.rcvPlanList);
        // Waiting for both the adapter type and two laid-out rows ensures the backend plans are
        // bound before a row is clicked.
        await(() -> planRows.getAdapter() instanceof PlanListAdapter && planRows.getChildCount() == 2);

        planRows.getChildAt(0).findViewById(R.id.btnBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first plan row is expected to start checkout with planId "1".
        Intent buy = awaitStarted(plans);
        assertEquals("1", buy.getStringExtra("planId"));

        // Building checkout from the captured intent gives it the same extras the plan list sent.
        BuyNowSelectCardToBuyActivity checkout = Robolectric.buildActivity(BuyNowSelectCardToBuyActivity.class, buy).setup().get();
        RecyclerView cardRows = checkout.findViewById(R.id.rcvCardList);
        await(() -> cardRows.getAdapter() instanceof BuyNowSelectCardToBuyActivity.CardListAdapter && cardRows.getChildCount() == 1);
        // The result is set before the add-card click, so the add-card flow receives this nonce.
        DropInClient.setNextResult(new DropInResult(new PaymentMethodNonce("fake-valid-mastercard-nonce"), "device"));
        checkout.findViewById(R.id.tvAddCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the item count and the laid-out children must reach two, since the adapter can
        // update before the rows are laid out.
        await(() -> cardRows.getAdapter().getItemCount() == 2 && cardRows.getChildCount() == 2);
        // Index 1 is the row the new card adds; selecting it makes it the card to be charged.
        cardRows.getChildAt(1).findViewById(R.id.radioButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) cardRows.getChildAt(1).findViewById(R.id.radioButton1)).isChecked());
        checkout.findViewById(R.id.btnStartRide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), awaitStarted(checkout).getComponent().getClassName());
        // The membership's card_token must equal the token of the card at index 1 in the backend
        // list.
        assertEquals(call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").get(1).getAsJsonObject().get("token_id"),
                call("my_membership_list/user_id/" + userId).getAsJsonArray("DATA").get(0).getAsJsonObject().get("card_token"));

        // Built with no extras, so the list belongs to the user who signed in last.
        MyMemberShipActivity mine = Robolectric.buildActivity(MyMemberShipActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rcvMyMembershipList);
        await(() -> rows.getAdapter() instanceof MyMembershipAdapter && rows.getChildCount() == 1);
        assertEquals("Monthly rider", ((TextView) rows.getChildAt(0).findViewById(R.id.tvMembershipName)).getText().toString());
    }

    @Test
    public void afterTheMarkedCardIsDeletedTheFirstCardIsMarkedAndCharged() {
        String userId = signIn("deleter@example.com");
        // Two cards are created, so checkout starts with two rows and the second one can be marked
        // and then deleted.
        for (String type : new String[]{"visa", "amex"}) {
            call("createCard", "user_id", userId, "nounce", "fake-valid-" + type + "-nonce");
        }
        BuyNowSelectCardToBuyActivity checkout = Robolectric.buildActivity(BuyNowSelectCardToBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyNowSelectCardToBuyActivity.class).putExtra("planId", "1")).setup().get();
        RecyclerView cardRows = checkout.findViewById(R.id.rcvCardList);
        await(() -> cardRows.getAdapter() instanceof BuyNowSelectCardToBuyActivity.CardListAdapter && cardRows.getChildCount() == 2);
        cardRows.getChildAt(1).findViewById(R.id.radioButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row must already be marked when it is deleted, because the test covers deleting the
        // marked card.
        cardRows.getChildAt(1).findViewById(R.id.llDeleteCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is read without draining the looper first, so it must be shown directly by
        // the delete click.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout).performClick();
        await(() -> cardRows.getAdapter().getItemCount() == 1 && cardRows.getChildCount() == 1);

        // After the marked card is deleted, the one remaining row must be checked without any
        // further click.
        assertTrue(((RadioButton) cardRows.getChildAt(0).findViewById(R.id.radioButton1)).isChecked());
        checkout.findViewById(R.id.btnStartRide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), awaitStarted(checkout).getComponent().getClassName());
        // The membership must be charged to the card at index 0, the only card left.
        assertEquals(call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").get(0).getAsJsonObject().get("token_id"),
                call("my_membership_list/user_id/" + userId).getAsJsonArray("DATA").get(0).getAsJsonObject().get("card_token"));
    }
}
