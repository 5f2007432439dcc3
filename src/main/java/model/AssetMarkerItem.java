/*
 * Map cluster item for one asset, filled from JSON through Gson keys or from the constructor. The
 * constructor takes the coordinates as doubles and keeps them twice: as a LatLng that
 * getPosition() returns to the clustering library, and as decimal Strings. getTitle() returns the
 * id and getSnippet() an empty string. All other values are Strings passed through as given, and
 * the accessors only return them.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
import com.google.android.gms.maps.model.LatLng;

public class AssetMarkerItem implements ClusterItem {


    /**
     * Sets every field except uniqueId, locationId, locationName, locationImage and isIcon, which
     * stay null here and get values only from JSON. The is_assets_active_msg argument ends up in
     * assetsActiveMsg.
     */
    public AssetMarkerItem(double lat, double lng,
                           String id, String is_accessible_user,
                           String assets_average_price, String assets_initial_price,
                           String assets_initial_minutes, String is_plan_purchase,
                           String plan_partner_id, String partner_name,
                           String address, String is_outof_dropzone,
                           String outof_dropzone_message, String type_name,
                           String sub_type_name, String assets_img_url,
                           String assets_color_code, String is_assets_active,
                           String is_assets_active_msg, String type) {
        this.id = id;
        this.isAccessibleUser = is_accessible_user;
        this.assetsAveragePrice = assets_average_price;
        // String concatenation uses Double.toString, so 12.5 becomes "12.5" but 0.0001 becomes
        // "1.0E-4"; the Strings are neither rounded nor formatted.
        this.latitude = lat + "";
        this.longitude = lng + "";
        this.assetsInitialPrice = assets_initial_price;
        this.assetsInitialMinutes = assets_initial_minutes;
        this.isPlanPurchase = is_plan_purchase;
        this.planPartnerId = plan_partner_id;
        this.partnerName = partner_name;
        this.address = address;
        this.isOutofDropzone = is_outof_dropzone;
        this.outofDropzoneMessage = outof_dropzone_message;
        // getPosition() reads this LatLng and never the latitude and longitude Strings.
        position = new LatLng(lat, lng);

        this.typeName = type_name;
        this.subTypeName = sub_type_name;
        this.assetsImgUrl = assets_img_url;
        this.assetsColorCode = assets_color_code;
        this.isAssetsActive = is_assets_active;
        this.assetsActiveMsg = is_assets_active_msg;
        this.type = type;
    }

    /**
     * Returns an empty string whatever the asset holds.
     */
    @Override
    public String getSnippet() {
        return "";
    }

    private final LatLng position;

    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("id")
    private String id;
    @SerializedName("is_accessible_user")
    private String isAccessibleUser;
    @SerializedName("assets_average_price")
    private String assetsAveragePrice;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("assets_initial_price")
    private String assetsInitialPrice;
    /**
     * Read from the JSON key "assets_initial_mintues", which differs from the constructor
     * parameter name assets_initial_minutes.
     */
    @SerializedName("assets_initial_mintues")
    private String assetsInitialMinutes;
    @SerializedName("is_plan_purchase")
    private String isPlanPurchase;
    @SerializedName("plan_partner_id")
    private String planPartnerId;
    @SerializedName("partner_name")
    private String partnerName;
    @SerializedName("address")
    private String address;
    @SerializedName("is_outof_dropzone")
    private String isOutofDropzone;
    @SerializedName("outof_dropzone_message")
    private String outofDropzoneMessage;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("sub_type_name")
    private String subTypeName;
    @SerializedName("assets_img_url")
    private String assetsImgUrl;
    @SerializedName("assets_color_code")
    private String assetsColorCode;
    @SerializedName("is_assets_active")
    private String isAssetsActive;
    @SerializedName("is_assets_active_msg")
    private String assetsActiveMsg;

    @SerializedName("type")
    private String type;

    @SerializedName("location_id")
    private String locationId;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("location_image")
    private String locationImage;
    /**
     * IS_ICON is parsed, but no accessor returns it.
     */
    @SerializedName("IS_ICON")
    private String isIcon;


    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * The clustering library receives the id as the title; it is null if the id is.
     */
    @Override
    public String getTitle() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getAssetsColorCode() {
        return assetsColorCode;
    }

    public String getAssetsImgUrl() {
        return assetsImgUrl;
    }

    public String getAssetsAveragePrice() {
        return assetsAveragePrice;
    }

    public String getAssetsInitialMinutes() {
        return assetsInitialMinutes;
    }

    public String getAssetsInitialPrice() {
        return assetsInitialPrice;
    }

    public String getId() {
        return id;
    }

    public String getAssetsActiveMsg() {
        return assetsActiveMsg;
    }

    /**
     * Despite the is prefix, this and the three is accessors below return the raw String as
     * parsed, not a boolean.
     */
    public String isAssetsActive() {
        return isAssetsActive;
    }

    public String isAccessibleUser() {
        return isAccessibleUser;
    }

    public String isOutofDropzone() {
        return isOutofDropzone;
    }

    public String isPlanPurchase() {
        return isPlanPurchase;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationImage() {
        return locationImage;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOutofDropzoneMessage() {
        return outofDropzoneMessage;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPlanPartnerId() {
        return planPartnerId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * uniqueId comes only from the "unique_id" JSON key; objects built with the constructor return
     * null.
     */
    public String getUniqueId() {
        return uniqueId;
    }
}
