/*
 * Holds one user record as Gson fills it from a login reply, with every value, including ids,
 * coordinates and flags, kept as text. Each field is bound to its JSON key by SerializedName. A
 * key missing from the reply leaves its field null, so callers comparing flag values need to allow
 * for null.
 */
package dc;

import com.google.gson.annotations.SerializedName;

/**
 * One user in a login reply.
 */
public class LoginData {

    /**
     * The server's id key, exposed as getUserId.
     */
    @SerializedName("id")
    private String userId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    /**
     * Device type and push token as the server echoes them back from the login request.
     */
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("device_token")
    private String deviceToken;
    /**
     * Coordinates arrive as strings here, unlike the double fields in GeoPoint.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * Verification and status flags are strings, so callers compare them with text values, not
     * booleans.
     */
    @SerializedName("is_verify")
    private String isVerify;
    @SerializedName("status")
    private String status;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("is_mobile_verified")
    private String isMobileVerified;
    @SerializedName("mobile_number")
    private String userMobile;
    /**
     * Social account ids; a key absent from the reply leaves that id null.
     */
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("google_id")
    private String googleId;
    @SerializedName("twitter_id")
    private String twitterId;
    @SerializedName("show_referral_popup")
    private String showReferralPopup;
    /**
     * LoginResponse.getStatus reports this value for the first user.
     */
    @SerializedName("payment_required")
    private String paymentRequired;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public String getStatus() {
        return status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public String getShowReferralPopup() {
        return showReferralPopup;
    }

    public String getPaymentRequired() {
        return paymentRequired;
    }

    /**
     * Reads the same payment_required field as getPaymentRequired.
     */
    public String getNewUserFlag() {
        return paymentRequired;
    }
}
