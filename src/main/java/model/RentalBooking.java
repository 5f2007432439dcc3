/*
 * Gson model for one rental booking, including its price, times, lock state and the user's saved
 * cards. Most values are read-only Strings as parsed; only the card list, start and end times and
 * lock status have setters, so those are the fields other code can change after parsing.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class RentalBooking {

    @SerializedName("location_id")
    private String locationId;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("object_price")
    private String objectPrice;
    @SerializedName("total_price")
    private String totalPrice;
    @SerializedName("id")
    private String id;
    @SerializedName("address")
    private String address;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * card_number is parsed, but no accessor returns it.
     */
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("object_id")
    private String objectId;
    @SerializedName("obj_unique_id")
    private String objUniqueId;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("name")
    private String name;
    @SerializedName("is_outof_dropzone")
    private String isOutofDropzone;
    @SerializedName("outof_dropzone_message")
    private String outofDropzoneMessage;
    @SerializedName("object_type")
    private String objectType;
    @SerializedName("object_sub_type")
    private String objectSubType;
    @SerializedName("object_location_type")
    private String objectLocationType;
    @SerializedName("lock_status")
    private String lockStatus;
    @SerializedName("credit_cards_list")
    private ArrayList<CreditCard> creditCardsList;
    /**
     * lockId starts as "" so, when Gson uses the default constructor, a response without lock_id
     * yields an empty string rather than null.
     */
    @SerializedName("lock_id")
    private String lockId = "";

    public String getAddress() {
        return address;
    }

    public ArrayList<CreditCard> getCreditCardsList() {
        return creditCardsList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Same value as getId(); both read the id field.
     */
    public String id() {
        return id;
    }

    /**
     * Returns the is_outof_dropzone String as parsed, not a boolean; the matching text is in
     * getOutofDropzoneMessage().
     */
    public String getIsOutofDropzone() {
        return isOutofDropzone;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLockId() {
        return lockId;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public String getName() {
        return name;
    }

    public String getObjUniqueId() {
        return objUniqueId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectLocationType() {
        return objectLocationType;
    }

    public String getObjectPrice() {
        return objectPrice;
    }

    public String getObjectSubType() {
        return objectSubType;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getOutofDropzoneMessage() {
        return outofDropzoneMessage;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Stores the list reference instead of copying it, so the caller's list and this booking share
     * one instance.
     */
    public void setCreditCardsList(ArrayList<CreditCard> creditCardsList) {
        this.creditCardsList = creditCardsList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The setters make no checks: any String, including null, is stored as given.
     */
    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
