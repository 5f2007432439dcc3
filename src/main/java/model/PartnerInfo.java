package model;

/**
 * Display data for one partner. All values are Strings and there are no setters, so instances are
 * read-only after creation.
 */
public class PartnerInfo {

    @l9.c_2("title")
    private String title;
    @l9.c_2("description")
    private String description;
    @l9.c_2("banner_image")
    private String bannerImage;
    @l9.c_2("logo_image")
    private String logoImage;
    @l9.c_2("latitude")
    private String latitude;
    @l9.c_2("longitude")
    private String longitude;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getDescription() {
        return description;
    }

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
