/*
 * Collects shared static state and helpers used across screens. Static fields hold preferences,
 * device and location values, and flags for the whole process. checkStatusCode turns a reply's
 * FORCE_TO_UPDATE value into either a blocking update prompt or a 0, and its many aliases all lead
 * to it. Message helpers either toast or show an alert depending on whether a live Activity is
 * given. URL helpers build image addresses from the backend host, and version helpers read this
 * package's own info.
 */
package id;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.solrevan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ApiUrls;
import utils.LoadingDialog;

/**
 * App-wide values and helpers. preferences and editor hold the one "prefname" file; the
 * Application sets them before any screen starts.
 */
public final class AppUtils {

    /**
     * Null until set at startup; code that runs earlier and touches these would throw.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences firstLoginPreferences;
    public static SharedPreferences.Editor firstLoginEditor;

    /**
     * Sent as device_type in sign-in requests.
     */
    public static final String DEVICE_TYPE = "android";
    /**
     * deviceType, mapZoom and partnerId are plain aliases of the constants above them.
     */
    public static final String deviceType = DEVICE_TYPE;
    public static final float defaultZoom = 15f;
    public static final float mapZoom = defaultZoom;
    public static final String partnerIdWhiteLabel = "1";
    public static final String partnerId = partnerIdWhiteLabel;
    public static final String downloadFolder = "Receipts";
    /**
     * Key and value used together for the running-booking entry.
     */
    public static final String bookingKey = "BOOKING_RUNNING";
    public static final String bookingValue = "0";
    public static final String objIdKey = "obj_id";

    /**
     * Read at request time by SignInViewModel.login; they stay 0.0 until assigned.
     */
    public static double latitude;
    public static double longitude;
    public static int versionCode;
    public static String androidVersion = "";
    public static String deviceId = "";
    public static String deviceInfo = "";
    public static Object helper;
    public static LoadingDialog progressDialog;

    /**
     * Plain static flags shared by all screens; each keeps its value for the life of the process.
     */
    public static int selectedReportTab;
    public static int albumMode;
    public static boolean reportTabsLocked;
    public static boolean openHomeOnCancel;
    public static boolean isRedirectPending;
    public static boolean isRefreshRequired;
    public static boolean hasActiveBooking;
    public static boolean nearKoloniClicked;
    public static boolean lockBlockDeclined;
    public static String feedbackFlag = "";
    public static String batteryLife = "";
    public static String newCardToken = "";
    public static String rssiValue = "";
    /**
     * Begins empty and is shared by reference, so every screen sees the same list.
     */
    public static List<Map<String, String>> bookingList = new ArrayList<>();

    /**
     * The reply's FORCE_TO_UPDATE value: "1" means this version is retired, so the update prompt
     * is shown and 1 returned; the caller then stops handling the reply. Anything else gives 0.
     */
    public static int checkStatusCode(Context context, String forceToUpdate) {
        if (!"1".equals(forceToUpdate)) {
            return 0;
        }
        // On a finishing Activity or a non-Activity context no prompt appears, yet 1 is still
        // returned and the caller still stops.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showUpdateDialog((Activity) context);
        }
        return 1;
    }

    /**
     * This and the following check methods are aliases that give checkStatusCode's result
     * unchanged.
     */
    public static int validateResponse(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    public static int handleStatusCode(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    public static int checkStatus(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    public static int checkResponseCode(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    public static int checkErrorCode(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    public static int checkForceUpdate(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    public static int checkUpdate(Context context, String forceToUpdate) {
        return checkStatusCode(context, forceToUpdate);
    }

    private static void showUpdateDialog(final Activity activity) {
        // The dialog cannot be dismissed with back, and both buttons finish the activity. The
        // positive button first opens the store listing for this package; the negative one first
        // shows a toast.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.koloni_update_title)
                .setPositiveButton(R.string.koloni_update_button, (dialog, which) -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    dialog.dismiss();
                    activity.finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ToastUtils.showToast(activity, activity.getString(R.string.koloni_update_message));
                    activity.finish();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * A null context or a missing ConnectivityManager counts as offline; otherwise the active
     * network must be both available and connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * Alias of isNetworkAvailable.
     */
    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * showToast, showError and storeMessage all lead here, so each of them shows a toast.
     */
    public static void showMessage(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    public static void storeMessage(Context context, String message) {
        showMessage(context, message);
    }

    public static void showAlert(Context context, String message) {
        // The dialog needs a live Activity; in any other case the message falls back to a toast.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            showMessage(context, message);
        }
    }

    /**
     * A stored profile image is either a full address or a path on the backend's host.
     */
    public static String getImageUrl(String image) {
        // Null or empty input gives "" rather than a bare host.
        if (image == null || image.isEmpty()) {
            return "";
        }
        // The http prefix also matches https, so full addresses pass through unchanged.
        if (image.startsWith("http")) {
            return image;
        }
        Uri base = Uri.parse(ApiUrls.profileDetailsUrl);
        return base.getScheme() + "://" + base.getEncodedAuthority() + "/" + (image.startsWith("/") ? image.substring(1) : image);
    }

    public static String formatUrl(String url) {
        // Only spaces are encoded, after trimming; other characters pass through unchanged, and
        // null gives "".
        return url == null ? "" : url.trim().replace(" ", "%20");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceInfo(Context context) {
        // Built from Build constants alone: manufacturer, model and OS release joined by spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    /**
     * Propagates the failure when the package lookup fails; getAndroidVersion catches it instead.
     */
    public static int getVersionCode(Context context) throws Exception {
        return packageInfo(context).versionCode;
    }

    public static String getAndroidVersion(Context context) {
        try {
            // Returns this app's versionName, not the OS version, or "" if the lookup fails.
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getAndroidVersion(context);
    }

    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static Object createHelper(Context context) {
        return new Object();
    }

    public static LoadingDialog createProgressDialog(Activity activity) {
        // A null activity gives a null dialog, so callers must check before showing it.
        return activity == null ? null : new LoadingDialog(activity);
    }

    public String getStoragePath(Activity activity) {
        return activity.getExternalFilesDir(null) + File.separator;
    }
}
