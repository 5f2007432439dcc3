/*
 * Opens booking screens and dialogs that the other tests never reach and checks what they display.
 * A static block starts the test backend once for the class. The asset JSON in ASSET is passed raw
 * to the bike details screen and, parsed by Gson into AssetMarkerItem, to the multi-asset dialog.
 * show() displays a dialog and drains the main looper before asserting that it is showing.
 */
package com.solrevan.booking.activity;

import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrevan.R;
import com.solrevan.booking.bottomsheet.DialogMultiAssetOnSameLocation;
import com.solrevan.booking.bottomsheet.PaymentOptionsBottomListDialog;
import com.solrevan.booking.dialog.DialogLockWarningForStorage;
import com.solrevan.profile.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import callback.DialogLockWarningListener;
import model.AssetMarkerItem;
import vc.CardListResponse;

@RunWith(RobolectricTestRunner.class)
public class BookingScreensTest {

    static {
        // Runs once when the class loads, before any test method.
        SignedInUser.backend();
    }

    private static final String ASSET = "{\"id\":\"1\",\"unique_id\":\"BK-1001\",\"is_accessible_user\":\"1\",\"is_plan_purchase\":\"0\","
            + "\"is_outof_dropzone\":\"0\",\"assets_average_price\":\"2.00\",\"assets_initial_price\":\"1.00\","
            + "\"assets_initial_mintues\":\"30\",\"address\":\"Dam 1\",\"latitude\":\"52.37\",\"longitude\":\"4.89\"}";

    private static void show(Dialog dialog) {
        dialog.show();
        // Runs pending main-thread work so that showing the dialog has completed before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Screens and dialogs that no other test below opens show what they are given. */
    @Test
    public void theOtherBookingScreensStart() {
        signIn("screens@k3.example");
        Intent details = new Intent(RuntimeEnvironment.getApplication(), SingleBikeDetailsDialogActivity.class).putExtra("myresponse", ASSET);
        Activity bike = Robolectric.buildActivity(SingleBikeDetailsDialogActivity.class, details).setup().get();
        assertEquals("BIKE-1", text(bike, R.id.tvBikeId));
        // The average price of 2.00 from the asset JSON is shown with a euro sign.
        assertEquals("€2.00", text(bike, R.id.tvBikeHourlyRate));
        assertEquals("Dam 1", text(bike, R.id.tvAddress));
        assertEquals(View.VISIBLE, bike.findViewById(R.id.btnSeePlan).getVisibility());
        assertEquals("Excellent", text(Robolectric.buildActivity(FeedbackActivity.class).setup().get(), R.id.tvRate));
        // This activity serves only as the host context for the dialogs below.
        Activity host = Robolectric.buildActivity(NearestGeofence.class).setup().get();

        ArrayList<AssetMarkerItem> assets = new ArrayList<>();
        assets.add(new Gson().fromJson(ASSET, AssetMarkerItem.class));
        // Two copies of the same asset give a list of two assets at one location.
        assets.add(new Gson().fromJson(ASSET, AssetMarkerItem.class));
        show(new DialogMultiAssetOnSameLocation(host, assets, null));
        // A card list with payment_mode 0 and a single Visa card ending in 1111.
        show(new PaymentOptionsBottomListDialog(host, new Gson().fromJson("{\"FLAG\":true,\"IS_ACTIVE\":true,\"payment_mode\":\"0\","
                + "\"CARDS\":[{\"token_id\":\"card_1\",\"last_four\":\"1111\",\"cardType\":\"Visa\"}]}", CardListResponse.class), null));
        // The listener's callbacks do nothing, since only the dialog's display is checked.
        show(new DialogLockWarningForStorage(host, new DialogLockWarningListener() {
            @Override
            public void onBoxNotAvailable(String type) {
            }

            @Override
            public void onCloseEndRental(String type) {
            }
        }, "1"));
    }
}
