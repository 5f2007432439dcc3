package location;

import java.util.List;

import json.SerializedKey;

/**
 * Holds the nearby and other location lists. The getters return the stored lists themselves, so
 * callers share them.
 */
public class LocationDetails {
    @SerializedKey("nearby_location")
    private List<NearbyLocationItem> nearbyLocations;

    @SerializedKey("other_location")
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
