package model;

import java.util.ArrayList;

/**
 * flag and isActive read false and totalRunBk reads 0 when unset. forceToUpdate and
 * showReferralPopup start as empty strings, and every other field starts as null.
 */
public class MainMapHubListResponse {

    @l9.c_2("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @l9.c_2("show_referral_popup")
    private String showReferralPopup = "";
    @l9.c_2("referral_count")
    private String referralCount;
    @l9.c_2("FLAG")
    private boolean flag;
    @l9.c_2("IS_ACTIVE")
    private boolean isActive;
    @l9.c_2("total_rides")
    private String totalRides;
    @l9.c_2("payment_id")
    private String paymentId;
    @l9.c_2("advertising_data")
    private ArrayList<PartnerInfo> advertisingData;
    @l9.c_2("MESSAGE")
    private String message;
    @l9.c_2("TOTAL_RUN_BK")
    private int totalRunBk;
    @l9.c_2("BOOKING_RUNNING")
    private String bookingRunning;
    @l9.c_2("assets_lists")
    private ArrayList<AssetMarkerItem> assetsLists;
    @l9.c_2("geofence")
    private ArrayList<Object> geofence;

    /**
     * List getters here return the stored lists themselves, not copies.
     */
    public ArrayList<AssetMarkerItem> getAssetsLists() {
        return assetsLists;
    }

    public String getBookingRunning() {
        return bookingRunning;
    }

    public String getForceToUpdate() {
        return forceToUpdate;
    }

    public ArrayList<LocationDataItem> getLocationData() {
        return locationData;
    }

    @l9.c_2("LOACTION_DATA")
    private ArrayList<LocationDataItem> locationData;
    @l9.c_2("user_running_rental_detail")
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
     * Covers seven fields only. The asset list, advertising data, payment and referral values are
     * not printed.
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
