/*
 * Holds one area that Gson reads from a geofence reply: a pin position as text, a type string and
 * the list of polygon vertices.
 */
package geofence;

import com.google.gson.annotations.SerializedName;
import geo.GeoPoint;
import java.util.ArrayList;

/**
 * A drop zone: its pin, its kind and its polygon.
 */
public class GeofenceArea {

    @SerializedName("name")
    private String name;
    /**
     * Defaults of "" remain when the reply omits a key, so these getters never return null for an
     * absent key.
     */
    @SerializedName("latitude")
    private String latitude = "";
    @SerializedName("longitude")
    private String longitude = "";
    @SerializedName("type")
    private String type = "";
    /**
     * Starts empty, so an area without POINTS has no vertices.
     */
    @SerializedName("POINTS")
    private ArrayList<GeoPoint> points = new ArrayList<>();

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }

    public ArrayList<GeoPoint> getPoints() {
        return points;
    }
}
