/*
 * One polygon vertex that Gson fills from latitude and longitude keys, stored as doubles rather
 * than text.
 */
package geo;

import com.google.gson.annotations.SerializedName;

/**
 * A corner of a drop-zone or partner polygon.
 */
public class GeoPoint {

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
