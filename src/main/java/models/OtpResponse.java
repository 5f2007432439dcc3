/*
 * Gson model of the mobile sign-up reply: FLAG as status, the message, and the one-time code.
 */
package models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of mobile sign-up: the one-time code sent to the number.
 */
public class OtpResponse {

    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    /**
     * Kept as a string, so leading zeros in the code survive.
     */
    @SerializedName("otp")
    private String otp;

    public boolean getStatus() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }
}
