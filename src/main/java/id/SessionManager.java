/*
 * Keeps the login state and the signed-in user's details in stored preferences. isLoggedIn needs
 * both the is_logged_in flag that saveSession writes and a non-empty userId; storeLogin writes the
 * user fields through AppUtils.editor but never that flag, so a login flow needs both calls. Every
 * write uses commit, so it has finished when the call returns.
 */
package id;

import android.content.Context;
import android.content.SharedPreferences;

import dc.LoginData;
import dc.LoginResponse;

/**
 * The login session: one flag in "prefname", set once a login has been stored.
 */
public class SessionManager {

    private static final String KEY_LOGGED_IN = "is_logged_in";

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("prefname", Context.MODE_PRIVATE);
    }

    public void saveSession() {
        preferences.edit().putBoolean(KEY_LOGGED_IN, true).commit();
    }

    public void release() {
        saveSession();
    }

    public boolean isLoggedIn() {
        // Both checks must pass: a missing userId reads as "" and makes the result false even when
        // the flag is set.
        return preferences.getBoolean(KEY_LOGGED_IN, false)
                && !preferences.getString("userId", "").isEmpty();
    }

    /**
     * Ends the login and drops everything stored for the user.
     */
    public void clearSession() {
        // clear() removes every key in the file, not only the login flag, so any other setting
        // stored there is lost as well.
        preferences.edit().clear().commit();
    }

    public void logout() {
        clearSession();
    }

    public void logoutUser() {
        clearSession();
    }

    /**
     * Stores the signed-in user and the ids of the user's running bookings, and leaves the referral question pending when the reply asks for it, as the phone login does.
     */
    public static void storeLogin(LoginResponse login) {
        for (LoginData user : login.getUserData()) {
            // Prefixing with "" turns each value into text, so a null field is stored as the
            // string "null" rather than left out; with several user entries the last one's values
            // win.
            AppUtils.editor.putString("userId", "" + user.getUserId())
                    .putString("first_name", "" + user.getFirstName())
                    .putString("last_name", "" + user.getLastName())
                    .putString("email_id", "" + user.getEmailId())
                    .putString("profile_image", "" + user.getProfileImage())
                    .putString("date_of_birth", "" + user.getDateOfBirth())
                    .putString("device_type", "" + user.getDeviceType())
                    .putString("device_token", "" + user.getDeviceToken())
                    .putString("latitude", "" + user.getLatitude())
                    .putString("longitude", "" + user.getLongitude())
                    .putString("is_verify", "" + user.getIsVerify())
                    .putString("status", "" + user.getStatus())
                    .putString("customer_id", "" + user.getCustomerId())
                    .putString("is_mobile_verified", "" + user.getIsMobileVerified())
                    .putString("user_mobile", "" + user.getUserMobile())
                    .putString("facebook_id", "" + user.getFacebookId())
                    .putString("google_id", "" + user.getGoogleId())
                    .putString("twitter_id", "" + user.getTwitterId())
                    .putString("show_referral_popup", "" + user.getShowReferralPopup());
            // Only ever raises the flag; nothing here lowers it, so a pending prompt stays pending
            // until other code clears it.
            if ("1".equals(user.getShowReferralPopup())) ToastUtils.isReferralPopupPending = true;
        }
        // With no bookings, booking_ids and object_ids are not written, so values left from an
        // earlier login stay in place.
        if (login.getBookingData() != null && !login.getBookingData().isEmpty()) {
            StringBuilder bookingIds = new StringBuilder();
            StringBuilder objectIds = new StringBuilder();
            for (LoginResponse.Booking booking : login.getBookingData()) {
                // The comma goes before every id but the first, and both strings grow in one loop
                // so the n-th ids pair up: bookings (12, A7) and (15, B2) give "12,15" and
                // "A7,B2".
                bookingIds.append(bookingIds.length() == 0 ? "" : ",").append(booking.getBookingId());
                objectIds.append(objectIds.length() == 0 ? "" : ",").append(booking.getObjectId());
            }
            AppUtils.editor.putString("booking_ids", bookingIds.toString()).putString("object_ids", objectIds.toString());
        }
        AppUtils.editor.commit();
    }
}
