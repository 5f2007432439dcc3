/*
 * Holds the two lists under LOCATION_DETAILS, nearby and other locations, each filled by Gson from
 * its snake_case key. A key absent from the JSON leaves its list, and so its getter's result,
 * null.
 */
package location;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LocationDetails {
    @SerializedName("nearby_location")
    private List<NearbyLocationItem> nearbyLocations;

    @SerializedName("other_location")
    private List<OtherLocationItem> otherLocations;

    public List<NearbyLocationItem> getNearbyLocations() {
        return nearbyLocations;
    }

    public List<OtherLocationItem> getOtherLocations() {
        return otherLocations;
    }

    @Override
    public String toString() {
        return
                "LOCATIONDETAILS{" +
                        "nearby_location = '" + nearbyLocations + '\'' +
                        ",other_location = '" + otherLocations + '\'' +
                        "}";
    }
}
