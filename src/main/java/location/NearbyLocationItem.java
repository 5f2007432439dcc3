/*
 * One entry of the nearby_location list, filled by Gson from snake_case keys. is_purchased arrives
 * as a number rather than a boolean and is returned as read. address has no getter and shows up
 * only in toString.
 */
package location;

import com.google.gson.annotations.SerializedName;

public class NearbyLocationItem {
    @SerializedName("image")
    private String image;

    @SerializedName("partner_id")
    private String partnerId;

    @SerializedName("address")
    private String address;

    @SerializedName("name")
    private String name;

    @SerializedName("message")
    private String message;

    /**
     * Kept as int, so any flag meaning is left to callers comparing the number.
     */
    @SerializedName("is_purchased")
    private int purchased;

    public String getImage() {
        return image;
    }

    public int getPurchased() {
        return purchased;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public String toString() {
        return
                "NearbyLocationItem{" +
                        "image = '" + image + '\'' +
                        ",partner_id = '" + partnerId + '\'' +
                        ",address = '" + address + '\'' +
                        ",name = '" + name + '\'' +
                        ",message = '" + message + '\'' +
                        ",is_purchased = '" + purchased + '\'' +
                        "}";
    }
}
