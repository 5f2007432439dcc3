/*
 * Gson model of one partner location: a name, a centre as text coordinates, and a list of points.
 */
package model;

import com.google.gson.annotations.SerializedName;
import geo.GeoPoint;
import java.util.ArrayList;

/**
 * A location of the partner the user is affiliated with.
 */
public class GeofenceLocation {

    @SerializedName("name")
    private String name;
    /**
     * Coordinates stay strings and default to empty, so a caller must parse them and cope with "".
     */
    @SerializedName("latitude")
    private String latitude = "";
    @SerializedName("longitude")
    private String longitude = "";
    @SerializedName("POINTS")
    private ArrayList<GeoPoint> points = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<GeoPoint> getPoints() {
        return points;
    }
}
