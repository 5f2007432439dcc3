/*
 * Gson model of the affiliate reply: partner name, expiration date as raw text, and the partner's
 * locations, empty rather than null when LOCATIONS is absent.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of user_affiliate_detail.
 */
public class GeofenceResponse {

    @SerializedName("partner_name")
    private String partnerName;
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("LOCATIONS")
    private ArrayList<GeofenceLocation> locations = new ArrayList<>();

    public String getPartnerName() {
        return partnerName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public ArrayList<GeofenceLocation> getLocations() {
        return locations;
    }
}
