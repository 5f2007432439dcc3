/*
 * Gson model of the login and sign-up reply for the auth presenters; SessionManager.storeLogin
 * takes dc.LoginResponse instead, though the bookings here use that class's Booking type.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import dc.LoginData;

/**
 * Reply of the login and sign-up requests as app.auth's presenters read it: FLAG as status and success.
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
    private ArrayList<dc.LoginResponse.Booking> bookings = new ArrayList<>();

    /**
     * Returns FORCE_TO_UPDATE; nothing else in this class reads that key.
     */
    public String getDuplicateMessage() {
        return forceToUpdate;
    }

    /**
     * getStatus and getSuccess both return FLAG, so they always agree.
     */
    public boolean getStatus() {
        return flag;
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

    public ArrayList<dc.LoginResponse.Booking> getBookings() {
        return bookings;
    }
}
