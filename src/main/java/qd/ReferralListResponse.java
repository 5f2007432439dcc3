/*
 * Gson model of the referral earnings reply: success flag, message, the applied code details and
 * the users who used this user's code.
 */
package qd;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of referral_earnings.
 */
public class ReferralListResponse {

    /**
     * Starts true, so a reply without IS_ACTIVE reads as active.
     */
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    /**
     * Both lists default to empty, so a missing key never gives null.
     */
    @SerializedName("REFERRAL_DETAILS")
    private ArrayList<ReferralDetail> referralDetails = new ArrayList<>();
    @SerializedName("REFERRAL_MEMBERS")
    private ArrayList<ReferralMember> referralMembers = new ArrayList<>();

    public boolean isActiveUser() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ReferralDetail> getReferralDetails() {
        return referralDetails;
    }

    public ArrayList<ReferralMember> getReferralMembers() {
        return referralMembers;
    }
}
