package model;

import java.util.ArrayList;

import geo.GeoPoint;

/**
 * Holder for one location. Latitude and longitude are Strings, so map code must parse them and
 * cope with null or non-numeric text.
 */
public class LocationDataItem {

    @l9.c_2("amenities")
    private ArrayList<Object> amenities;
    @l9.c_2("plan_partner_id")
    private String planPartnerId;
    @l9.c_2("address")
    private String address;
    @l9.c_2("bike_average_price")
    private String bikeAveragePrice;
    @l9.c_2("partner_name")
    private String partnerName;
    @l9.c_2("latitude")
    private String latitude;
    @l9.c_2("total_review")
    private String totalReview;
    @l9.c_2("location_image")
    private ArrayList<Object> locationImage;
    @l9.c_2("location_type")
    private String locationType;
    @l9.c_2("location_name")
    private String locationName;
    @l9.c_2("bike_list")
    private ArrayList<Object> bikeList;
    @l9.c_2("kube_average_price")
    private String kubeAveragePrice;
    /**
     * The only primitive field here, so a missing value reads as 0. availableKubes, a String,
     * reads as null instead.
     */
    @l9.c_2("available_bikes")
    private int availableBikes;
    @l9.c_2("is_plan_purchase")
    private String isPlanPurchase;
    @l9.c_2("id")
    private String id;
    @l9.c_2("average_ratings")
    private String averageRatings;
    @l9.c_2("kube_list")
    private ArrayList<Object> kubeList;
    @l9.c_2("available_kubes")
    private String availableKubes;
    @l9.c_2("longitude")
    private String longitude;
    /**
     * The only list with a concrete element type. The other lists hold plain Object entries.
     */
    @l9.c_2("geofence")
    private ArrayList<GeoPoint> geofence;
    @l9.c_2("is_affiliate_location")
    private String isAffiliateLocation;
    @l9.c_2("is_accessible_user")
    private String isAccessibleUser;
    @l9.c_2("total_assets")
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
     * Returns the raw String, not a boolean, so callers compare the text themselves.
     */
    public String getAffiliateLocation() {
        return isAffiliateLocation;
    }

    /**
     * Lists 19 fields, each quoted, even numbers; for example, available_bikes = '0'. geofence,
     * is_affiliate_location, is_accessible_user and total_assets are not printed.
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
