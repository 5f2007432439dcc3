/*
 * Gson model of one partner plan; only id, name, description and price have getters.
 */
package plans;

import com.google.gson.annotations.SerializedName;

/**
 * A membership plan a partner offers.
 */
public class PlanModel {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * Price stays text as sent, so any arithmetic needs parsing first.
     */
    @SerializedName("price")
    private String price;
    /**
     * validity_days, partner_id, partner_name and is_purchased are parsed but nothing here exposes
     * them.
     */
    @SerializedName("validity_days")
    private String validityDays;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("partner_name")
    private String partnerName;
    @SerializedName("is_purchased")
    private String isPurchased;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
