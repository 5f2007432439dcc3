/*
 * Holds a profile response read by Gson. Each field is bound to an upper-case JSON key through
 * @SerializedName and can only be read through its getter. The activity, COVID and update fields
 * start with defaults (true and empty strings). These stay in place when the key is absent and the
 * object is built through its no-argument constructor.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("IS_ACTIVE")
    private boolean isActive=true;

    @SerializedName("COVID_TITLE")
    private String covidTitle="";

    @SerializedName("COVID_FLAG")
    private String covidFlag="";

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate="";

    @SerializedName("COVID_URL")
    private String covidUrl="";

    @SerializedName("MESSAGE")
    private String message;

    /**
     * Miles and calories are kept as text while rides is an int, so a non-numeric RIDES value
     * makes Gson parsing fail.
     */
    @SerializedName("MILES")
    private String miles;

    @SerializedName("RIDES")
    private int rides;

    @SerializedName("CALORIES")
    private String calories;

    /**
     * Has no default, so it is null when USER_DETAILS is missing from the JSON.
     */
    @SerializedName("USER_DETAILS")
    private List<UserDetails> userDetails;

    @SerializedName("FLAG")
    private boolean flag;

    public boolean isActive() {
        return isActive;
    }

    public String getCalories() {
        return calories;
    }

    public String getCovidUrl() {
        return covidUrl;
    }

    public String getCovidFlag() {
        return covidFlag;
    }

    public String getCovidTitle() {
        return covidTitle;
    }

    public String getForceToUpdate() {
        return forceToUpdate;
    }

    public int getRides() {
        return rides;
    }

    public String getMessage() {
        return message;
    }

    public String getMiles() {
        return miles;
    }

    public List<UserDetails> getUserDetails() {
        return userDetails;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Leaves out the COVID and force-update fields.
     */
    @Override
    public String toString() {
        return
                "ModelProfileResponse{" +
                        "mESSAGE = '" + message + '\'' +
                        ",mILES = '" + miles + '\'' +
                        ",uSER_DETAILS = '" + userDetails + '\'' +
                        ",cALORIES = '" + calories + '\'' +
                        ",fLAG = '" + flag + '\'' +
                        ",iS_ACTIVE = '" + isActive + '\'' +
                        ",rIDES = '" + rides + '\'' +
                        "}";
    }
}
