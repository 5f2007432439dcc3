package model;

import java.util.ArrayList;

/**
 * Plain holder. Prices, times and flags are Strings with no parsing or checks, so callers must
 * convert them and handle null.
 */
public class RentalBooking {

    @l9.c_2("location_id")
    private String locationId;
    @l9.c_2("partner_id")
    private String partnerId;
    @l9.c_2("user_type")
    private String userType;
    @l9.c_2("object_price")
    private String objectPrice;
    @l9.c_2("total_price")
    private String totalPrice;
    @l9.c_2("id")
    private String id;
    @l9.c_2("address")
    private String address;
    @l9.c_2("device_id")
    private String deviceId;
    @l9.c_2("card_number")
    private String cardNumber;
    @l9.c_2("end_time")
    private String endTime;
    @l9.c_2("object_id")
    private String objectId;
    @l9.c_2("obj_unique_id")
    private String objUniqueId;
    @l9.c_2("start_time")
    private String startTime;
    @l9.c_2("name")
    private String name;
    @l9.c_2("is_outof_dropzone")
    private String isOutofDropzone;
    @l9.c_2("outof_dropzone_message")
    private String outofDropzoneMessage;
    @l9.c_2("object_type")
    private String objectType;
    @l9.c_2("object_sub_type")
    private String objectSubType;
    @l9.c_2("object_location_type")
    private String objectLocationType;
    @l9.c_2("lock_status")
    private String lockStatus;
    @l9.c_2("credit_cards_list")
    private ArrayList<CreditCard> creditCardsList;
    /**
     * This is the only field with an initializer, so it is non-null until something overwrites it.
     * Every other field is null when unset.
     */
    @l9.c_2("lock_id")
    private String lockId = "";

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it.
     */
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
     * Only the card list, start and end times, and lock status can change after construction. The
     * setters store values as given, without validation.
     */
    public void setCreditCardsList(ArrayList<CreditCard> creditCardsList) {
        this.creditCardsList = creditCardsList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
