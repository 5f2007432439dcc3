/*
 * Gson model for one advertising partner in the map response: title, description, banner and logo
 * image values, and coordinates, all kept as the parsed Strings behind read-only accessors.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class PartnerInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("banner_image")
    private String bannerImage;
    @SerializedName("logo_image")
    private String logoImage;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Coordinates stay Strings; nothing here parses them into numbers.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }
}
