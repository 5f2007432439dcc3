/*
 * Holds one user's details, mapped by Gson from snake_case JSON keys. Every field is a String,
 * including the yes/no style values, so callers compare text rather than booleans. Of the 20
 * fields, 12 have getters. Latitude, longitude, username, status, the id and two of the flags
 * appear only in toString, and is_email_verified appears nowhere else.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    /**
     * The Java name differs from the key: this field is read from email_id.
     */
    @SerializedName("email_id")
    private String email;

    @SerializedName("gender")
    private String gender;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    /**
     * Coordinates arrive as strings, and any numeric parsing is left to the caller.
     */
    @SerializedName("latitude")
    private String latitude;

    /**
     * Kept as raw text, so whatever values the server sends, such as "1" or "true", pass through
     * unchanged.
     */
    @SerializedName("is_verify")
    private String isVerify;

    @SerializedName("is_eighteen_plus")
    private String isEighteenPlus;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("profile_image")
    private String profileImage;

    /**
     * Bound to the plain "id" key, which is why the Java name differs.
     */
    @SerializedName("id")
    private String userId;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("username")
    private String username;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("status")
    private String status;

    @SerializedName("is_affiliated_user")
    private String isAffiliatedUser;

    @SerializedName("is_mobile_verified")
    private String isMobileVerified;

    @SerializedName("is_email_verified")
    private String isEmailVerified;

    @SerializedName("is_social")
    private String isSocial;

    @SerializedName("is_profile_incompleted")
    private String isProfileIncompleted;

    /**
     * Like the other is_ fields, this stays null when its key is missing, because no field here
     * has a default.
     */
    @SerializedName("is_social_email_verified")
    private String isSocialEmailVerified;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getIsAffiliatedUser() {
        return isAffiliatedUser;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public String getIsProfileIncompleted() {
        return isProfileIncompleted;
    }

    public String getIsSocial() {
        return isSocial;
    }

    public String getIsSocialEmailVerified() {
        return isSocialEmailVerified;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Lists 14 of the 20 fields. The affiliated, mobile-verified, email-verified, social,
     * profile-incomplete and social-email-verified values are left out.
     */
    @Override
    public String toString() {
        return
                "USERDETAILSItem{" +
                        "email_id = '" + email + '\'' +
                        ",gender = '" + gender + '\'' +
                        ",date_of_birth = '" + dateOfBirth + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",is_verify = '" + isVerify + '\'' +
                        ",is_eighteen_plus = '" + isEighteenPlus + '\'' +
                        ",last_name = '" + lastName + '\'' +
                        ",profile_image = '" + profileImage + '\'' +
                        ",id = '" + userId + '\'' +
                        ",mobile_number = '" + mobileNumber + '\'' +
                        ",first_name = '" + firstName + '\'' +
                        ",username = '" + username + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
