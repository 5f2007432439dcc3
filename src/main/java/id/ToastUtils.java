/*
 * Static helpers for short toasts, device info and analytics logging, plus process-wide lists and
 * flags that other code reads and writes. All the toast variants funnel into showToast and both
 * log names into logEvent, so each group behaves alike. The shared fields live as long as the
 * process and nothing here resets them, so code reading one depends on other code having filled or
 * cleared it.
 */
package id;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.gallery.ImageItem;
import gallery.GalleryImage;

/**
 * Short messages, device names, analytics events, and the values the screens share.
 */
public final class ToastUtils {

    /**
     * Each lower-case name repeats the value of the constant it is set from, so either spelling
     * gives the same string.
     */
    public static final String LANGUAGE_KEY = "language";
    public static final String languageKey = LANGUAGE_KEY;
    public static final String LANGUAGE_EN = "en";
    public static final String englishValue = LANGUAGE_EN;
    public static final String DEFAULT_LANGUAGE = LANGUAGE_EN;
    public static final String defaultLanguage = LANGUAGE_EN;
    public static final String LANGUAGE_DE = "de";
    public static final String germanValue = LANGUAGE_DE;

    // The Places key is not kept in the source.
    public static final String placesKeyPart1 = "";
    public static final String placesKeyPart2 = "";
    public static final String placesKeyPart3 = "";
    public static final String placesKeyPart4 = "";
    public static final String authToken = "";

    public static boolean galleryDone;
    public static boolean pastBookingDone;
    public static boolean profileChanged;
    /**
     * Starts true, unlike the other flags, which start false.
     */
    public static boolean isReceiptShown = true;
    /**
     * Raised by SessionManager.storeLogin when a login reply asks for the referral prompt.
     */
    public static boolean isReferralPopupPending;
    public static boolean profileLoaded;
    public static boolean skipPayment;
    public static ArrayList<ImageItem> imageItems = new ArrayList<>();
    public static ArrayList<ImageItem> selectedItems = new ArrayList<>();
    public static ArrayList<String> imagePathList = new ArrayList<>();
    public static ArrayList<String> pastImagePaths = new ArrayList<>();
    public static ArrayList<String> pendingPaths = new ArrayList<>();
    public static ArrayList<GalleryImage> selectedImages = new ArrayList<>();
    public static ArrayList<GalleryImage> selectedImagesPastBooking = new ArrayList<>();
    public static ArrayList<Object> reportEntries = new ArrayList<>();
    public static ArrayList<Object> reportSelections = new ArrayList<>();
    public static ArrayList<Object> reportExtras = new ArrayList<>();
    public static ArrayList<Object> reportDrafts = new ArrayList<>();

    public static void showToast(Context context, String message) {
        // A null context drops the message without failing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every show variant below is this same short toast; none changes its look or duration.
     */
    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showError(Context context, String message) {
        showToast(context, message);
    }

    public static void showErrorToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showSuccess(Context context, String message) {
        showToast(context, message);
    }

    public static void showSuccessToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void logEvent(Context context, String type, String name, String value) {
        // Always written to logcat with type as the tag, even when no context is given.
        Log.d(type, name + " " + value);
        if (context != null) {
            Bundle params = new Bundle();
            params.putString("type", type);
            params.putString("name", name);
            params.putString("value", value);
            // Sent only when there is a context; each call records one event named api_log with
            // type, name and value as string parameters.
            FirebaseAnalytics.getInstance(context).logEvent("api_log", params);
        }
    }

    public static void log(Context context, String type, String name, String value) {
        logEvent(context, type, name, value);
    }

    public static String getOSVersion() {
        // The user-visible release string, such as "13", not the API level number.
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return getOSVersion();
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return getModelName();
    }

    public static void navigateToLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        // The login screen is named by a string, so renaming that class is not caught at compile
        // time; the clear-task and new-task flags empty the back stack so the login screen becomes
        // its root.
        Intent intent = new Intent().setClassName(activity, "com.solrevan.authentication.login.view.activity.SignInActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
