/*
 * Gson model of the referral code the user applied: a title, the code, a date and a status, all as
 * text.
 */
package qd;

import com.google.gson.annotations.SerializedName;

/**
 * The referral code the user applied.
 */
public class ReferralDetail {

    @SerializedName("title")
    private String title;
    @SerializedName("code")
    private String code;
    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private String status;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
