/*
 * Gson model of one referred user as ReferralMemberAdapter shows it: name, date, status and
 * amount, each as the text sent and null when the key is absent.
 */
package qd;

import com.google.gson.annotations.SerializedName;

/**
 * A user who applied this user's referral code.
 */
public class ReferralMember {

    @SerializedName("user_name")
    private String userName;
    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private String status;
    @SerializedName("amount")
    private String amount;

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
