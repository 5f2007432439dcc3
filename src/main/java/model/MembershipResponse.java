package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of my_membership_list.
 */
public class MembershipResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("DATA")
    private ArrayList<Membership> data = new ArrayList<>();

    public String getStatus() {
        return forceToUpdate;
    }

    public boolean isSessionValid() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Membership> getData() {
        return data;
    }
}
