/*
 * Gson model of the running-rental reply: update code, success flag, message and the current
 * bookings.
 */
package kc;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

import model.RentalBooking;

/**
 * Reply of user_running_rental: whether the user has bookings running.
 */
public class RentalInfoResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    /**
     * Kept as text; hasRunningBooking counts only the exact value "1" and stays false at the
     * default "0" when the key is absent.
     */
    @SerializedName("BOOKING_RUNNING")
    private String bookingRunning = "0";
    @SerializedName("CURRENT_RENTAL")
    private ArrayList<RentalBooking> bookings = new ArrayList<>();

    /**
     * Returns the FORCE_TO_UPDATE value, empty when the reply omits it.
     */
    public String code() {
        return forceToUpdate;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String message() {
        return message;
    }

    public ArrayList<RentalBooking> bookings() {
        return bookings;
    }

    public boolean hasRunningBooking() {
        return "1".equals(bookingRunning);
    }
}
