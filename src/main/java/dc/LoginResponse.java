/*
 * Gson maps the reply of the login and sign-up calls onto this class. Its getters rename the raw
 * keys: getStatusCode returns FORCE_TO_UPDATE, the value that AppUtils.checkStatusCode tests, and
 * getSuccess returns FLAG.
 */
package dc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the login and sign-up endpoints: the user and the ids of the user's running bookings. Its status is
 * the user's payment_required: "1" while the user has no payment method yet.
 */
public class LoginResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("USER_DATA")
    private ArrayList<LoginData> userData = new ArrayList<>();
    @SerializedName("BOOKING_DATA")
    private ArrayList<Booking> bookingData = new ArrayList<>();

    public String getStatusCode() {
        return forceToUpdate;
    }

    public String getStatus() {
        // Only the first user counts: with USER_DATA holding one user whose payment_required is
        // "1", this returns "1".
        return userData.isEmpty() ? "" : userData.get(0).getPaymentRequired();
    }

    public boolean getSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<LoginData> getUserData() {
        return userData;
    }

    /**
     * Returns the same list object as getUserData.
     */
    public ArrayList<LoginData> getLoginData() {
        return userData;
    }

    public ArrayList<Booking> getBookingData() {
        return bookingData;
    }

    public static class Booking {
        @SerializedName("booking_id")
        private String bookingId;
        @SerializedName("object_id")
        private String objectId;

        public String getBookingId() {
            return bookingId;
        }

        public String getObjectId() {
            return objectId;
        }
    }
}
