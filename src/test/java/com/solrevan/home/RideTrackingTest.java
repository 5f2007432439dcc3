/*
 * Tests the foreground service that tracks a running ride, using Robolectric's location shadows
 * for a GPS fix. The @Before step grants fine location, enables GPS with a last known position and
 * empties the static AppUtils.bookingList, which would otherwise carry entries between tests.
 * startTracking writes the booking and object ids into AppUtils preferences before starting the
 * service, and the tests then check the list, the preferences and the location requests the
 * service left behind.
 */
package com.solrevan.home;

import com.solrevan.profile.SignedInUser;
import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.solrevan.service.TrackLocatonForegroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import id.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RideTrackingTest {

    static {
        // Runs once when the class loads, before any test is built.
        SignedInUser.backend();
    }

    /**
     * Returns the shadowed system LocationManager, so registered location requests can be counted
     * afterwards.
     */
    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Before
    public void deviceHasAGpsFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.3795);
        fix.setLongitude(4.9010);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // bookingList is static and survives between tests in one process, so it is emptied before
        // each test.
        AppUtils.bookingList.clear();
    }

    private static ServiceController<TrackLocatonForegroundService> startTracking(String bookingId, String objectId) {
        // commit writes synchronously, so both ids are stored before the service is created and
        // starts reading them.
        AppUtils.editor.putString("booking_ids", bookingId).putString("object_ids", objectId).commit();
        // The service runs its full start path: onCreate, then onStartCommand with flags 0, start
        // id 1 and the "service" extra set to true.
        return Robolectric.buildService(TrackLocatonForegroundService.class, new Intent().putExtra("service", true))
                .create().startCommand(0, 1);
    }

    @Test
    public void aRunningRideIsTrackedAndItsTotalsKept() {
        String userId = signIn("tracker@example.com");
        // Books the first asset that search_home returns, with an empty card token and
        // take_free_ride set to "1".
        String objectId = call("search_home", "user_id", userId).getAsJsonArray("assets_lists").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject booked = call("object_book", "user_id", userId, "object_id", objectId, "card_token", "", "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject();
        String bookingId = booked.get("booking_id").getAsString();
        try {
            TrackLocatonForegroundService service = startTracking(bookingId, objectId).get();

            await(() -> AppUtils.bookingList.size() == 1);
            assertEquals(bookingId, AppUtils.bookingList.get(0).get("booking_id"));
            assertEquals(bookingId, AppUtils.preferences.getString("booking_ids", ""));
            assertNotNull(shadowOf(service).getLastForegroundNotification().contentView);
        } finally {
            call("finish_booking", "payment_id", bookingId, "latitude", "52.3795", "longitude", "4.9010", "new_card_token", "",
                    "is_penalty", "0", "lock_status", "0");
        }
    }

    @Test
    public void trackingStopsWhenTheRideIsNoLongerRunning() {
        signIn("finished@example.com");
        // No running ride has booking id "999999", so the service is expected to stop on its own.
        TrackLocatonForegroundService service = startTracking("999999", "1").get();

        await(() -> shadowOf(service).isStoppedBySelf());
        // The default "x" tells a missing key apart from a cleared one: the service must store an
        // empty string, not remove the entry.
        assertEquals("", AppUtils.preferences.getString("booking_ids", "x"));
        assertEquals(0, AppUtils.bookingList.size());
        assertEquals(0, shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void withoutLocationPermissionTrackingAsksForNoFix() {
        signIn("no.permission@example.com");
        // Denying here overrides the grant made in the @Before step for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        startTracking("999999", "1");

        // No await comes first, so no GPS request may be registered even right after the start
        // command.
        assertEquals(0, shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }
}
