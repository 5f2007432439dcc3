/*
 * Drives the home screen's settings tab under Robolectric against the local backend. Each test
 * signs in a fresh user, opens settings by clicking the tab and draining the main looper, and then
 * checks what one settings control changed. The notification test polls the backend until the
 * stored flag reads "0". The language test checks the saved preference, the activity locale and
 * the German labels shown afterwards.
 */
package com.solrevan.profile;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.profile.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import id.ToastUtils;
import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static {
        // Runs once when the class is initialised, so the backend is already up before any test
        // body signs in; the returned URL is not needed here.
        SignedInUser.backend();
    }

    /**
     * Work posted by the tab click runs only when the main looper is drained, so idle() must come
     * before the container lookup. The cast expects a SettingFragment in the container by then and
     * throws otherwise.
     */
    private static View openSettings(HomeActivity home) {
        home.findViewById(R.id.llTabSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getView();
    }

    /**
     * Reads is_notification from the first NOTIFICATION_LIST entry as a string; an empty list
     * throws instead of returning a value.
     */
    private static String notificationsOnBackend(String userId) {
        return call("check_notification", "user_id", userId).getAsJsonArray("NOTIFICATION_LIST").get(0)
                .getAsJsonObject().get("is_notification").getAsString();
    }

    @Test
    public void notificationSwitchIsSavedOnTheBackend() {
        String userId = signIn("settings.notify@example.com");
        View settings = openSettings(Robolectric.buildActivity(HomeActivity.class).setup().get());

        // One click on the row is expected to leave the backend flag at "0" for a freshly
        // signed-in user.
        settings.findViewById(R.id.rlOnOffNotifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The app saves the switch asynchronously, so a single idle() is not enough; await keeps
        // draining the looper and re-querying the backend every 10 ms for up to 10 s.
        await(() -> notificationsOnBackend(userId).equals("0"));
    }

    @Test
    public void languageChoiceSwitchesTheAppToGerman() {
        signIn("settings.language@example.com");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View settings = openSettings(home);

        settings.findViewById(R.id.edtLanguageSelected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the language chooser opened by the click above, and tvGerman lives
        // inside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGerman).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Checks both the stored preference and the running activity's locale, so a choice that is
        // saved but not applied would fail.
        assertEquals("de", PreferenceHelper.getString(ToastUtils.LANGUAGE_KEY, ""));
        assertEquals("de", home.getLocale().getLanguage());
        // The activity is read from the controller again, so the label checks use whichever
        // instance the controller holds after the change.
        home = controller.get();
        assertEquals("Einstellungen", ((TextView) home.findViewById(R.id.tvTabTitleSettings)).getText().toString());
        // Reopening settings checks that the selected-language field shows the German name, not
        // just that the tab title changed.
        assertEquals("Deutsch", ((TextView) openSettings(home).findViewById(R.id.edtLanguageSelected)).getText().toString());
    }
}
