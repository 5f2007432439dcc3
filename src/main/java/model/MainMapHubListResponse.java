/*
 * Gson model for the main map response: status flags and messages, plus the lists that fill the
 * map, namely assets, location data, the user's running rentals and advertising partners.
 * Everything is read-only after parsing, and each list is returned as the same instance the object
 * holds.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class MainMapHubListResponse {

    /**
     * FORCE_TO_UPDATE and show_referral_popup start as empty strings, so when Gson builds the
     * object through the default constructor and the key is absent they read "" rather than null.
     */
    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("show_referral_popup")
    private String showReferralPopup = "";
    @SerializedName("referral_count")
    private String referralCount;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("IS_ACTIVE")
    private boolean isActive;
    @SerializedName("total_rides")
    private String totalRides;
    @SerializedName("payment_id")
    private String paymentId;
    @SerializedName("advertising_data")
    private ArrayList<PartnerInfo> advertisingData;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("TOTAL_RUN_BK")
    private int totalRunBk;
    @SerializedName("BOOKING_RUNNING")
    private String bookingRunning;
    @SerializedName("assets_lists")
    private ArrayList<AssetMarkerItem> assetsLists;
    /**
     * show_referral_popup and geofence are parsed but have no accessor.
     */
    @SerializedName("geofence")
    private ArrayList<Object> geofence;

    public ArrayList<AssetMarkerItem> getAssetsLists() {
        return assetsLists;
    }

    public String getBookingRunning() {
        return bookingRunning;
    }

    public String getForceToUpdate() {
        return forceToUpdate;
    }

    /**
     * Reads locationData, declared below this method; the LOACTION_DATA key is matched exactly as
     * written.
     */
    public ArrayList<LocationDataItem> getLocationData() {
        return locationData;
    }

    @SerializedName("LOACTION_DATA")
    private ArrayList<LocationDataItem> locationData;
    @SerializedName("user_running_rental_detail")
    private ArrayList<RunningRentalDetail> userRunningRentalDetail;

    public String getMessage() {
        return message;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isActive() {
        return isActive;
    }

    public ArrayList<RunningRentalDetail> getUserRunningRentalDetail() {
        return userRunningRentalDetail;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getTotalRides() {
        return totalRides;
    }

    public ArrayList<PartnerInfo> getAdvertisingData() {
        return advertisingData;
    }

    public String getReferralCount() {
        return referralCount;
    }

    /**
     * Prints only booking, message, counts, flags, rentals and location data; assets, advertising,
     * payment and referral fields are left out.
     */
    @Override
    public String toString() {
        return
                "ModelMainMapHubListResponse{" +
                        "bOOKING_RUNNING = '" + bookingRunning + '\'' +
                        ",mESSAGE = '" + message + '\'' +
                        ",tOTAL_RUN_BK = '" + totalRunBk + '\'' +
                        ",fLAG = '" + flag + '\'' +
                        ",iS_ACTIVE = '" + isActive + '\'' +
                        ",user_running_rental_detail = '" + userRunningRentalDetail + '\'' +
                        ",lOACTION_DATA = '" + locationData + '\'' +
                        "}";
    }

    public int getTotalRunBk() {
        return totalRunBk;
    }
}
