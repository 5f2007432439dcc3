/*
 * Gson model for one location entry in the hub-list response, with prices, counts, coordinates and
 * nested lists kept as parsed. Only the id, coordinates, location type, affiliate flag and
 * geofence have accessors; the other fields are visible only through toString().
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

import geo.GeoPoint;

public class LocationDataItem {

    @SerializedName("amenities")
    private ArrayList<Object> amenities;
    @SerializedName("plan_partner_id")
    private String planPartnerId;
    @SerializedName("address")
    private String address;
    @SerializedName("bike_average_price")
    private String bikeAveragePrice;
    @SerializedName("partner_name")
    private String partnerName;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("total_review")
    private String totalReview;
    @SerializedName("location_image")
    private ArrayList<Object> locationImage;
    @SerializedName("location_type")
    private String locationType;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("bike_list")
    private ArrayList<Object> bikeList;
    @SerializedName("kube_average_price")
    private String kubeAveragePrice;
    /**
     * available_bikes is parsed into an int while available_kubes is kept as a String, so the two
     * counts are held in different types.
     */
    @SerializedName("available_bikes")
    private int availableBikes;
    @SerializedName("is_plan_purchase")
    private String isPlanPurchase;
    @SerializedName("id")
    private String id;
    @SerializedName("average_ratings")
    private String averageRatings;
    @SerializedName("kube_list")
    private ArrayList<Object> kubeList;
    @SerializedName("available_kubes")
    private String availableKubes;
    @SerializedName("longitude")
    private String longitude;
    /**
     * Geofence points parsed into GeoPoint objects; getGeofence() returns this list itself, so
     * changes made by a caller show up here.
     */
    @SerializedName("geofence")
    private ArrayList<GeoPoint> geofence;
    @SerializedName("is_affiliate_location")
    private String isAffiliateLocation;
    @SerializedName("is_accessible_user")
    private String isAccessibleUser;
    @SerializedName("total_assets")
    private String totalAssets;

    public ArrayList<GeoPoint> getGeofence() {
        return geofence;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the is_affiliate_location String as parsed, not a boolean.
     */
    public String getAffiliateLocation() {
        return isAffiliateLocation;
    }

    /**
     * Labels the output "LOACTIONDATAItem" and lists fields under their JSON key names; geofence,
     * is_affiliate_location, is_accessible_user and total_assets are left out. Null lists print as
     * null, and availableBikes prints inside quotes like the Strings.
     */
    @Override
    public String toString() {
        return
                "LOACTIONDATAItem{" +
                        "amenities = '" + amenities + '\'' +
                        ",plan_partner_id = '" + planPartnerId + '\'' +
                        ",address = '" + address + '\'' +
                        ",bike_average_price = '" + bikeAveragePrice + '\'' +
                        ",partner_name = '" + partnerName + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",total_review = '" + totalReview + '\'' +
                        ",location_image = '" + locationImage + '\'' +
                        ",location_type = '" + locationType + '\'' +
                        ",location_name = '" + locationName + '\'' +
                        ",bike_list = '" + bikeList + '\'' +
                        ",kube_average_price = '" + kubeAveragePrice + '\'' +
                        ",available_bikes = '" + availableBikes + '\'' +
                        ",is_plan_purchase = '" + isPlanPurchase + '\'' +
                        ",id = '" + id + '\'' +
                        ",average_ratings = '" + averageRatings + '\'' +
                        ",kube_list = '" + kubeList + '\'' +
                        ",available_kubes = '" + availableKubes + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        "}";
    }
}
