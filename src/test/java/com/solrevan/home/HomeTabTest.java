/*
 * Exercises the home tab map and the ride lifecycle under Robolectric against the backend from
 * SignedInUser. Tests sign in, and some also book or track a ride directly through call. They then
 * build HomeActivity, obtain its GoogleMap through mapOf and compare what the screen shows with
 * what the backend returns. Started activities are picked out with awaitStarted, which consumes
 * the started-activity queue in order. Tests that book a ride end it in a finally block, so the
 * backend never keeps that rental after the test. Location fixes are fed through the shadow
 * LocationManager with riderAt.
 */
package com.solrevan.home;

import com.solrevan.profile.SignedInUser;
import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.booking.activity.AssetScannerActivity;
import com.solrevan.booking.activity.NearestGeofence;
import com.solrevan.booking.activity.PenaltyInfoActivity;
import com.solrevan.booking.activity.SingleBikeDetailsDialogActivity;
import com.solrevan.booking.bottomsheet.DialogMultiAssetOnSameLocation;
import com.solrevan.instrucutions.faq.fragment.HelpDetailFragment;
import com.solrevan.booking.bottomsheet.DialogRideReceipt;
import com.solrevan.booking.dialog.DialogLockWarningForStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hometab.HomeTabFragment;
import id.AppUtils;
import id.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    static {
        // Runs once per class load, so the backend is ready before the first signIn call.
        SignedInUser.backend();
    }

    private static GoogleMap mapOf(HomeActivity home) {
        HomeTabFragment tab = (HomeTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A one-element array is used because the getMapAsync callback may only assign to
        // effectively final locals through a holder. The await then waits until both the map and
        // at least one marker are present.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null && !map[0].markers.isEmpty());
        return map[0];
    }

    /** The free assets of search_home by spot ("lat,lng" → ids), as the backend answers the user. */
    private static Map<String, Set<String>> assetSpots(String userId) {
        // The spot key is built the same way spotOf builds it from a marker, so both sides can be
        // compared as strings. The coordinate strings are first parsed to double and then printed
        // again, so "52.3790" becomes "52.379", matching how a marker's double position prints.
        Map<String, Set<String>> spots = new HashMap<>();
        for (JsonElement asset : call("search_home", "user_id", userId).getAsJsonArray("assets_lists")) {
            String spot = Double.parseDouble(asset.getAsJsonObject().get("latitude").getAsString()) + ","
                    + Double.parseDouble(asset.getAsJsonObject().get("longitude").getAsString());
            // Assets that share exact coordinates end up in one set, so a set larger than one
            // means several assets stand on the same spot.
            spots.computeIfAbsent(spot, s -> new HashSet<>()).add(asset.getAsJsonObject().get("id").getAsString());
        }
        return spots;
    }

    /** Waits for an activity of the target class to be started (skipping others, e.g. the permission request). */
    static Intent awaitStarted(Activity from, Class<?> target) {
        Intent[] found = new Intent[1];
        await(() -> {
            // getNextStartedActivity removes each intent it returns. Non-matching starts are
            // therefore consumed and dropped, and a later call only sees activities started after
            // the one found here. A null component (an implicit intent) is skipped rather than
            // compared.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Holds the matching intent, which is set inside the lambda before it returns true.
        return found[0];
    }

    private static String spotOf(Marker marker) {
        // Relies on the default double-to-string conversion, which must equal the one assetSpots
        // uses.
        return marker.getPosition().latitude + "," + marker.getPosition().longitude;
    }

    @Test
    public void homeTabShowsOneMarkerPerSpotOfFreeAssets() {
        String userId = signIn("map@example.com");
        GoogleMap map = mapOf(Robolectric.buildActivity(HomeActivity.class).setup().get());

        Set<String> shown = new HashSet<>();
        for (Marker marker : map.markers) {
            shown.add(spotOf(marker));
        }
        // The set of marker spots must equal the backend's set of spots.
        assertEquals(assetSpots(userId).keySet(), shown);
        // Equal sizes show that no spot has more than one marker. Otherwise two markers on one
        // spot would collapse into a single entry of shown.
        assertEquals(map.markers.size(), shown.size());
    }

    @Test
    public void markerTapOpensTheAssetOrTheListOfAssetsAtThatSpot() {
        String userId = signIn("spots@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GoogleMap map = mapOf(home);
        Map<String, Set<String>> spots = assetSpots(userId);

        for (Marker marker : map.markers) {
            // The listener returns true to show it consumed the tap. The idle then lets the dialog
            // or activity start happen.
            assertTrue(map.onMarkerClickListener.onMarkerClick(marker));
            shadowOf(Looper.getMainLooper()).idle();
            // The spot of the marker is looked up in the backend grouping. A marker at a spot that
            // the backend does not report would give null here and fail the test.
            Set<String> assets = spots.get(spotOf(marker));
            if (assets.size() > 1) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof DialogMultiAssetOnSameLocation);
                RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rcvAssetList);
                // In the multi-asset dialog, tvNext is expected to scroll the list by one.
                // Afterwards the last fully visible item is position 1, the second asset.
                ShadowDialog.getLatestDialog().findViewById(R.id.tvNext).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                Intent details = awaitStarted(home, SingleBikeDetailsDialogActivity.class);
                // The tapped asset travels as JSON in the "myresponse" extra. Decoding it gives
                // the id that must belong to this spot.
                model.AssetMarkerItem asset = new com.google.gson.Gson().fromJson(details.getStringExtra("myresponse"), model.AssetMarkerItem.class);
                assertTrue(assets.contains(asset.getId()));
                SingleBikeDetailsDialogActivity shown = Robolectric.buildActivity(SingleBikeDetailsDialogActivity.class, details).setup().get();
                // The details screen, built from the same intent, labels the bike with "BIKE-"
                // followed by the asset's unique id.
                assertEquals("BIKE-" + asset.getUniqueId(), ((TextView) shown.findViewById(R.id.tvBikeId)).getText().toString());
            }
        }
    }

    @Test
    public void scanWithTheWelcomeFreeRideStartsTheScannerWithoutACard() {
        signIn("scan@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        mapOf(home);

        // Waiting in mapOf first ensures the map has loaded before the book button is pressed.
        home.findViewById(R.id.relFragBookNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanner = awaitStarted(home, AssetScannerActivity.class);

        // Both extras are empty strings, not absent, when the ride uses the welcome free ride
        // without a card.
        assertEquals("", scanner.getStringExtra("passBookingCardTokenId"));
        assertEquals("", scanner.getStringExtra("takeFreeRide"));
    }

    @Test
    public void aRideLeftOutsideADropZoneIsFinishedOnThePenaltyScreen() {
        String userId = signIn("faraway@example.com");
        // Takes the first listed asset and books it with an empty card token and the free-ride
        // flag set to "1". The booking id comes from the first BOOKING_DATA entry.
        String objectId = call("search_home", "user_id", userId).getAsJsonArray("assets_lists").get(0).getAsJsonObject().get("id").getAsString();
        String bookingId = call("object_book", "user_id", userId, "object_id", objectId, "card_token", "", "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        try {
            // Reports the ride position to the backend before the activity starts, so the home
            // screen opens on a ride placed at this point.
            call("track_location", "booking_id", bookingId, "user_id", userId, "latitude", "52.40", "longitude", "4.95");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            mapOf(home);
            // The test takes the bottom booking bar disappearing as the sign that the running ride
            // is on screen.
            await(() -> home.findViewById(R.id.rlBottomBookBar).getVisibility() == View.GONE);

            home.findViewById(R.id.tvEnd).performClick();
            // Ending the ride from here is expected to lead to the penalty screen with booking id,
            // object id and type "bike" in its extras.
            Intent penalty = awaitStarted(home, PenaltyInfoActivity.class);

            assertEquals(bookingId, penalty.getStringExtra("booking_id"));
            assertEquals(objectId, penalty.getStringExtra("obj_id"));
            assertEquals("bike", penalty.getStringExtra("passBookingObjectType"));
        } finally {
            // Runs even if an assertion fails, so the booking is ended on the backend with a fixed
            // position, no penalty and an empty card token.
            call("finish_booking", "payment_id", bookingId, "latitude", "52.3795", "longitude", "4.9010", "new_card_token", "",
                    "is_penalty", "0", "lock_status", "0");
        }
    }

    private static String history(String userId, String key) {
        // Reads a field of the first entry on page 1 of the user's booking history.
        return call("booking_history", "user_id", userId, "page_no", "1").getAsJsonArray("Details").get(0).getAsJsonObject().get(key).getAsString();
    }

    private static void riderAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current elapsed-realtime clock, so it reads as a fresh
        // location and not an old one.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the simulated fix to the listeners registered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRideInsideADropZoneEndsWhereTheRiderIsAndShowsItsReceipt() {
        // Fine-location permission and an enabled GPS provider are set up before the activity is
        // built, so the activity can register for the fixes that riderAt simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String userId = signIn("inzone@example.com");
        String objectId = "";
        // The loop keeps overwriting objectId, so the last bike in the list is booked. If there is
        // no bike, objectId stays empty.
        for (JsonElement asset : call("search_home", "user_id", userId).getAsJsonArray("assets_lists")) {
            if (asset.getAsJsonObject().get("type").getAsString().equals("bike")) objectId = asset.getAsJsonObject().get("id").getAsString();
        }
        String bookingId = call("object_book", "user_id", userId, "object_id", objectId, "card_token", "", "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        ToastUtils.isReceiptShown = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        mapOf(home);
        await(() -> home.findViewById(R.id.rlBottomBookBar).getVisibility() == View.GONE);

        riderAt(52.3795, 4.9010);
        // Sends the app's shared position, which the first fix has just set, so the tracked route
        // starts where the app thinks the rider is.
        call("track_location", "booking_id", bookingId, "user_id", userId, "latitude", "" + AppUtils.latitude, "longitude", "" + AppUtils.longitude);
        // Moves the paused main-looper clock forward five seconds and runs any delayed work due by
        // then, before the second fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        riderAt(52.3801, 4.9025);
        home.findViewById(R.id.tvEnd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing a ride here restarts HomeActivity, and that intent carries the finished
        // booking's id.
        Intent finished = awaitStarted(home, HomeActivity.class);

        assertEquals(bookingId, finished.getStringExtra("booking_id"));
        // The drop-off matches the second fix, printed as "lat, lng", so the ride ends at the
        // rider's last position.
        assertEquals("52.3801, 4.9025", history(userId, "dropoff_address"));
        assertEquals("0.08", history(userId, "total_distance"));
        // A fresh HomeActivity is built from the finishing intent, because the receipt dialog is
        // expected on that new instance.
        Robolectric.buildActivity(HomeActivity.class, finished).setup();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof DialogRideReceipt && dialog.isShowing()));
    }

    @Test
    public void aLockerIsWarnedOfOnceBookedAndBeforeItsRentalEnds() {
        String userId = signIn("locker@campus.example");
        // Books a fixed storage object by id with the free-ride flag and no card. The launch
        // intent below marks the object type as "kube".
        String bookingId = call("object_book", "user_id", userId, "object_id", "KB-2001", "card_token", "", "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        call("track_location", "booking_id", bookingId, "user_id", userId, "latitude", "52.3561", "longitude", "4.9550");
        AppUtils.latitude = 0;
        AppUtils.longitude = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("passBookingObjectType", "kube")).setup().get();
        // The lock-up warning must already be the latest dialog right after setup, before any idle
        // or map wait.
        DialogLockWarningForStorage warning = (DialogLockWarningForStorage) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.dlws_lock_em_up_title), ((TextView) warning.findViewById(R.id.tvReportedIssueTitle)).getText().toString());
        warning.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mapOf(home);
        await(() -> home.findViewById(R.id.rlBottomBookBar).getVisibility() == View.GONE);

        home.findViewById(R.id.tvEnd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first end press shows the end-rental warning instead of ending the rental.
        warning = (DialogLockWarningForStorage) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.dlws_end_rental_title), ((TextView) warning.findViewById(R.id.tvReportedIssueTitle)).getText().toString());
        // Closing that warning must leave the rental running, so the backend still lists exactly
        // one current rental.
        warning.findViewById(R.id.imgCloseEndRental).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, call("user_running_rental/user_id/" + userId).getAsJsonArray("CURRENT_RENTAL").size());

        home.findViewById(R.id.tvEnd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second end press, confirmed with btnSubmit, ends the rental. HomeActivity restarts
        // and the backend lists no current rental.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitStarted(home, HomeActivity.class);
        assertEquals(0, call("user_running_rental/user_id/" + userId).getAsJsonArray("CURRENT_RENTAL").size());
        // No distance is recorded for this rental, so history reports "0.00".
        assertEquals("0.00", history(userId, "total_distance"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void duringARideTheMapControlsKeepTheirPlaceAndEachDoesWhatItSays() {
        String userId = signIn("controls@example.com");
        String objectId = call("search_home", "user_id", userId).getAsJsonArray("assets_lists").get(0).getAsJsonObject().get("id").getAsString();
        String bookingId = call("object_book", "user_id", userId, "object_id", objectId, "card_token", "", "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            GoogleMap map = mapOf(home);
            await(() -> home.findViewById(R.id.rlBottomBookBar).getVisibility() == View.GONE);
            shadowOf(Looper.getMainLooper()).idle();
            View buttons = (View) home.findViewById(R.id.llNearestGeofence).getParent();
            // The map button column must lie fully between the bottom of the row holding llInst
            // and the top of the finish-trip bar.
            assertTrue(buttons.getTop() > ((View) home.findViewById(R.id.llInst).getParent()).getBottom());
            assertTrue(buttons.getBottom() <= home.findViewById(R.id.rlFinishTrip).getTop());
            // These views do not exist in the layout during a ride, so findViewById returns null.
            assertNull(home.findViewById(R.id.tvCancelLock));
            assertNull(home.findViewById(R.id.imgClose));

            home.findViewById(R.id.btnEnterCode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edtReferralCode).isShown());
            ShadowDialog.getLatestDialog().dismiss();

            home.findViewById(R.id.imgCurrentLocation).performClick();
            // The camera target must equal the app's shared position to within 1e-9 degrees after
            // the current-location button is pressed.
            assertEquals(AppUtils.latitude, map.camera.target.latitude, 1e-9);
            assertEquals(AppUtils.longitude, map.camera.target.longitude, 1e-9);

            home.findViewById(R.id.llDropZone).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The zone screen is built from the intent that the drop-zone button started, and its
            // map is captured the same way as in mapOf.
            NearestGeofence zones = Robolectric.buildActivity(NearestGeofence.class, awaitStarted(home, NearestGeofence.class)).setup().get();
            GoogleMap[] zoneMap = new GoogleMap[1];
            ((SupportMapFragment) zones.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> zoneMap[0] = m);
            int near = call("nearest_dropzones", "user_id", userId).getAsJsonArray("AREAS").size();
            // near > 0 keeps the check from passing with zero zones. The zone map must draw
            // exactly one polygon per area the backend lists.
            await(() -> near > 0 && zoneMap[0] != null && zoneMap[0].polygons.size() == near);

            home.clickOnProfileTab();
            shadowOf(Looper.getMainLooper()).idle();
            // The profile toolbar is visible only while the profile tab is selected, and hidden
            // again after returning to the home tab.
            assertEquals(View.VISIBLE, home.findViewById(R.id.toolbarProfile).getVisibility());
            home.clickOnHomeTab();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, home.findViewById(R.id.toolbarProfile).getVisibility());

            home.findViewById(R.id.llInst).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HelpDetailFragment);
        } finally {
            // Ends the booking even when an assertion fails, with the same fixed arguments as the
            // penalty test.
            call("finish_booking", "payment_id", bookingId, "latitude", "52.3795", "longitude", "4.9010", "new_card_token", "",
                    "is_penalty", "0", "lock_status", "0");
        }
    }

    @Test
    public void anUnknownUserIsSentBackToSignIn() {
        signIn("gone@example.com");
        // Replaces the stored user id after signing in, so the activity starts with an id other
        // than the signed-in one.
        AppUtils.editor.putString("userId", "999999").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        awaitStarted(home, SignInActivity.class);
        // Besides starting sign-in, the home activity must be finishing, so it does not stay on
        // the back stack.
        assertTrue(home.isFinishing());
    }
}
