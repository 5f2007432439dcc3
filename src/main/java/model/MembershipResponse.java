/*
 * Gson model of the membership list reply, adding the DATA list to CommonResponse; the list is
 * empty, not null, when DATA is missing.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.solrevan.authentication.model.common.CommonResponse;
import java.util.ArrayList;

/**
 * Reply of my_membership_list.
 */
public class MembershipResponse extends CommonResponse {

    @SerializedName("DATA")
    private ArrayList<Membership> data = new ArrayList<>();

    public ArrayList<Membership> getData() {
        return data;
    }
}
