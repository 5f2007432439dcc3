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
}
