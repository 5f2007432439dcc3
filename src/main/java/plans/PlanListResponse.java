package plans;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of partner_plan_list.
 */
public class PlanListResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("PLAN_LIST")
    private ArrayList<PlanModel> planList = new ArrayList<>();

    public String getStatusCode() {
        return forceToUpdate;
    }

    public boolean isValidSession() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PlanModel> getPlanList() {
        return planList;
    }
}
