/*
 * Gson model of the partner plan reply, adding PLAN_LIST to CommonResponse; the list is empty
 * rather than null when the key is absent.
 */
package plans;

import com.google.gson.annotations.SerializedName;
import com.solrevan.authentication.model.common.CommonResponse;
import java.util.ArrayList;

/**
 * Reply of partner_plan_list.
 */
public class PlanListResponse extends CommonResponse {

    @SerializedName("PLAN_LIST")
    private ArrayList<PlanModel> planList = new ArrayList<>();

    public ArrayList<PlanModel> getPlanList() {
        return planList;
    }
}
