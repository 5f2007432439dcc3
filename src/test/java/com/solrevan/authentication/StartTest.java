/*
 * Checks app start: the Application's setup steps, and where the launch flow leads in five cases.
 * These are a new user, a logged-in user with a running ride, a live version newer or older than
 * the app, and no network. The live version the backend reports is set through the
 * backend.current_android_version system property, and the @After method clears it again.
 * AppRun.launch drives the start and returns the activity that is reached.
 */
package com.solrevan.authentication;

import static com.solrevan.profile.SignedInUser.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.solrevan.R;
import com.solrevan.authentication.activity.SplashActivity;
import com.solrevan.authentication.application.KoloniApplication;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SelectLanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.AppUtils;
import id.SessionManager;
import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void liveVersionBack() {
        // JUnit runs this after every test, even one that failed, so an overridden live version
        // never carries into the next test.
        System.clearProperty("backend.current_android_version");
    }

    @Test
    public void theApplicationRunsEveryStartStep() {
        // Writes through the shared editor and reads back through the prefname preferences file,
        // showing that both refer to the same store.
        AppUtils.editor.putString("userId", "7").commit();

        assertEquals("7", app.getSharedPreferences("prefname", Context.MODE_PRIVATE).getString("userId", ""));
        assertNotNull(AppUtils.firstLoginEditor);
        assertNotNull(KoloniApplication.Companion.getAnalytics());
        // Starting the application must register a receiver for connectivity changes.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void newUserIsAskedForTheLanguage() {
        assertEquals(SelectLanguageActivity.class, AppRun.launch().getClass());
    }

    @Test
    public void loggedInUserWithARunningRideGoesHomeWithTheBookingStored() {
        // Prepares a returning rider on the backend directly: signs in by Google, takes the first
        // listed asset and books it as a free ride.
        JsonObject user = call("social_login", "google_id", "start-rider", "email_id", "start.rider@example.com", "first_name", "Sam")
                .getAsJsonArray("USER_DATA").get(0).getAsJsonObject();
        String userId = user.get("id").getAsString();
        String object = call("search_home", "user_id", userId).getAsJsonArray("assets_lists").get(0).getAsJsonObject().get("id").getAsString();
        String bookingId = call("object_book", "user_id", userId, "object_id", object, "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        AppUtils.editor.putString("userId", userId).commit();
        // Saving the session makes the launch treat the user as logged in.
        new SessionManager(app).saveSession();
        // Grants the location, camera and storage permissions up front, before the launch reaches
        // the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity reached = AppRun.launch();

        assertEquals(HomeActivity.class, reached.getClass());
        // The start flow stores the running booking's id and sets BOOKING_RUNNING to 1.
        assertEquals(bookingId, AppUtils.preferences.getString("booking_ids", ""));
        assertEquals("1", AppUtils.preferences.getString("BOOKING_RUNNING", ""));
    }

    @Test
    public void aNewerLiveVersionAsksForTheUpdate() {
        // A live version of 9.9 must keep the launch on the splash screen with the update dialog
        // showing.
        System.setProperty("backend.current_android_version", "9.9");

        Activity reached = AppRun.launch();

        assertEquals(SplashActivity.class, reached.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.koloni_update_button),
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void anOlderLiveVersionWithATwoDigitPartGoesOn() {
        // A version with a two-digit part, 0.11, must count as older and must not hold up the
        // start.
        System.setProperty("backend.current_android_version", "0.11");

        assertEquals(SelectLanguageActivity.class, AppRun.launch().getClass());
    }

    @Test
    public void offlineTheStartToastsAndGoesOn() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device appears offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity reached = AppRun.launch();

        assertEquals(SelectLanguageActivity.class, reached.getClass());
        assertEquals(app.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast());
        // No dialog may be left showing; the check passes both when no dialog was ever shown and
        // when the last one is closed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
