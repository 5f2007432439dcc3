/*
 * Gson model of one bought membership; only name, partner name and the start and end dates have
 * getters.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * A membership the user bought.
 */
public class Membership {

    /**
     * id, plan_id, price and status are read from the reply but nothing here exposes them.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("name")
    private String name;
    @SerializedName("partner_name")
    private String partnerName;
    @SerializedName("price")
    private String price;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
