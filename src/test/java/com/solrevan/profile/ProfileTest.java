/*
 * Exercises the profile tab and profile editing with Robolectric against the backend, reaching
 * screens either through HomeActivity or by building them from intents. openProfile clicks the
 * profile image and waits until login_user_gender is in AppUtils preferences, which the tests take
 * as a sign that the profile has been loaded. The edit screen gets the backend's USER_DETAILS as a
 * JSON string extra. Photo results are handed back through ShadowActivity.receiveResult, one for
 * each activity started for a result. Saved state is checked by reading profile_details again from
 * the backend, or by reading preferences.
 */
package com.solrevan.profile;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.EmailVerifyStepOneActivity;
import com.solrevan.authentication.login.view.activity.EmailVerifyStepTwoActivity;
import com.solrevan.profile.activity.AffilatedGeofenceActivity;
import com.solrevan.profile.activity.EditUserProfileActivity;
import com.solrevan.profile.fragment.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import id.AppUtils;
import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static {
        // Runs once when the class loads, before any test is built.
        SignedInUser.backend();
    }

    private static View openProfile(HomeActivity home) {
        home.findViewById(R.id.profileImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the profile click put a UserProfileFragment into fragment_container.
        UserProfileFragment profile = (UserProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> AppUtils.preferences.contains("login_user_gender"));
        return profile.getView();
    }

    @Test
    public void profileTabStoresTheProfileOfAnUnaffiliatedUser() {
        signIn("rider@example.com");
        View profile = openProfile(Robolectric.buildActivity(HomeActivity.class).setup().get());

        // For a user without an affiliation, both llClosedKoloni and llChangePassword must be
        // hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.llClosedKoloni).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.llChangePassword).getVisibility());
    }

    @Test
    public void editSendsTheNamesAndTheCroppedPhoto() throws Exception {
        String userId = signIn("edit@example.com");
        // The first USER_DETAILS entry is passed as a JSON string in profile_data, the form the
        // edit screen receives.
        JsonObject details = call("profile_details/id/" + userId).getAsJsonArray("USER_DETAILS").get(0).getAsJsonObject();
        EditUserProfileActivity activity = Robolectric.buildActivity(EditUserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserProfileActivity.class).putExtra("profile_data", details.toString()))
                .setup().get();
        ShadowActivity screen = shadowOf(activity);
        // The permissions are granted before the photo click, so the picker dialog opens without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        // A small file in the app's own files dir serves as the picked photo; its URI is returned
        // as the data of both results below.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        activity.findViewById(R.id.trVouchersImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the picker dialog is chosen here; the camera test below uses item 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Two activities are started for a result in turn, and each is answered RESULT_OK with the
        // photo's URI. The second is the crop step the test name refers to.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) activity.findViewById(R.id.edtFirstName)).setText("Robin");
        activity.findViewById(R.id.btnSaveChanges).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen finishes after saving, and only then is the backend read to check the new
        // first name and the .jpg profile image.
        await(activity::isFinishing);
        JsonObject saved = call("profile_details/id/" + userId).getAsJsonArray("USER_DETAILS").get(0).getAsJsonObject();
        assertEquals("Robin", saved.get("first_name").getAsString());
        assertTrue(saved.get("profile_image").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsCropped() {
        String userId = signIn("camera@example.com");
        JsonObject details = call("profile_details/id/" + userId).getAsJsonArray("USER_DETAILS").get(0).getAsJsonObject();
        ActivityController<EditUserProfileActivity> edit = Robolectric.buildActivity(EditUserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserProfileActivity.class).putExtra("profile_data", details.toString()))
                .setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        edit.get().findViewById(R.id.trVouchersImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(edit.get()).getNextStartedActivityForResult().intent;
        // The camera intent must carry an EXTRA_OUTPUT URI, which the crop step must later use.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        // The activity is destroyed and rebuilt before the camera result arrives, so the URI must
        // survive recreation.
        edit.recreate();
        ShadowActivity screen = shadowOf(edit.get());
        // The result has null data, so the photo can only be found through the URI kept from
        // before recreation.
        screen.receiveResult(camera, Activity.RESULT_OK, null);

        // The crop step started after recreation must read the same URI the camera wrote to.
        assertEquals(photo, screen.getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void afterAnEmailChangeTheProfileTabShowsTheProfile() {
        String userId = signIn("old.mail@example.com");
        call("createCard", "user_id", userId, "nounce", "fake-valid-nonce");
        JsonObject details = call("profile_details/id/" + userId).getAsJsonArray("USER_DETAILS").get(0).getAsJsonObject();
        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserProfileActivity.class).putExtra("profile_data", details.toString()))
                .setup().get();
        AppRun.click(edit.findViewById(R.id.edtEmail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText("new.mail@example.com");
        AppRun.click(dialog.findViewById(R.id.tvResend));
        // Changing the email from the dialog must lead to EmailVerifyStepOneActivity.
        assertEquals(EmailVerifyStepOneActivity.class.getName(), AppRun.awaitStarted(5000).getComponent().getClassName());

        // EmailVerifyStepTwoActivity is opened with a VIEW intent whose path carries the backend's
        // verify token for the new email.
        AppRun.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-backend.example/email_verify/" + Backend.emailToken("new.mail@example.com")))
                .setClass(RuntimeEnvironment.getApplication(), EmailVerifyStepTwoActivity.class));
        // The next started activity is cast to HomeActivity, so verification must lead back to the
        // home screen.
        View profile = openProfile((HomeActivity) AppRun.open(AppRun.awaitStarted(5000)));

        await(() -> profile.findViewById(R.id.scrBar) != null);
        // The profile tab must show scrBar, and the email_id preference must hold the new email.
        assertEquals("new.mail@example.com", AppUtils.preferences.getString("email_id", ""));
    }

    @Test
    public void affiliatedAreasAreDrawnOnTheMap() {
        signIn("student@campus.example");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View profile = openProfile(home);

        // For an affiliated user llClosedKoloni is clickable and starts the area screen, which the
        // test then builds from the started intent.
        profile.findViewById(R.id.llClosedKoloni).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        AffilatedGeofenceActivity areas = Robolectric.buildActivity(AffilatedGeofenceActivity.class, started).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) areas.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);

        await(() -> map[0] != null && map[0].polygons.size() == 1);
        // The area must also have exactly one marker, along with its partner and location names in
        // the header texts.
        assertEquals(1, map[0].markers.size());
        assertEquals("Campus Lockers", ((TextView) areas.findViewById(R.id.tvPartnerName)).getText().toString());
        assertEquals("Science Park", ((TextView) areas.findViewById(R.id.tvAffilatedLocationName)).getText().toString());
    }
}
