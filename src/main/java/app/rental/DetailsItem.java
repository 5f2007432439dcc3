/*
 * Holds one rental record read from JSON by Gson, which fills the private fields by reflection
 * from their annotation keys. With no setters and no constructor, a field whose key is absent
 * keeps its Java default: null for strings, 0 for is_feedback and 0.0 for total_time1. Nearly
 * every value, including dates, coordinates, amounts and counts, is kept as the raw string from
 * the payload, so callers parse and format it themselves. Some fields have no getter and are
 * readable only through toString, while the last four fields have getters but are left out of
 * toString.
 */
package app.rental;

import com.google.gson.annotations.SerializedName;

/**
 * One rental record parsed from the server. Each field is bound by its @SerializedName key, not
 * by its Java name: paymentDone reads "is_payment_done" and rideReceipt reads "ride_recipt". Java
 * fields can be renamed freely, but an annotation string must match the payload exactly.
 */
public class DetailsItem {

    /**
     * Kept as raw text and never parsed here, so its format is exactly what the payload holds, and
     * the same is true of start_date, times and created_at.
     */
    @SerializedName("end_date")
    private String endDate;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("pickup_location_id")
    private String pickupLocationId;

    /**
     * Latitude and longitude are strings, so callers must parse them before any numeric use, and
     * an absent key leaves null rather than 0.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("rating")
    private String rating;

    /**
     * A string, not a boolean, so callers compare the text themselves, and an absent key gives
     * null rather than false.
     */
    @SerializedName("is_payment_done")
    private String paymentDone;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("dropoff_address")
    private String dropoffAddress;

    @SerializedName("dropoff_location_id")
    private String dropoffLocationId;

    @SerializedName("object_number")
    private String objectNumber;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("payment_id")
    private String paymentId;

    @SerializedName("object_name")
    private String objectName;

    /**
     * Distance, time, calories and amounts are strings with no unit or number handling here.
     */
    @SerializedName("total_distance")
    private String totalDistance;

    @SerializedName("penalty_charges")
    private String penaltyCharges;

    @SerializedName("total_time")
    private String totalTime;

    @SerializedName("dropoff_location_name")
    private String dropoffLocationName;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("transaction_date")
    private String transactionDate;

    @SerializedName("amount")
    private String amount;

    @SerializedName("address")
    private String address;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("card_number")
    private String cardNumber;

    @SerializedName("object_type")
    private String objectType;

    @SerializedName("total_calories")
    private String totalCalories;

    @SerializedName("price_per_hour")
    private String pricePerHour;

    @SerializedName("booking_map_image")
    private String bookingMapImage;

    @SerializedName("end_time")
    private String endTime;

    /**
     * The only key in camelCase, so the annotation must keep that exact case for Gson to fill the
     * field.
     */
    @SerializedName("cardType")
    private String cardType;

    @SerializedName("location_image")
    private String locationImage;

    @SerializedName("object_id")
    private String objectId;

    @SerializedName("location_type")
    private String locationType;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("location_name")
    private String locationName;

    @SerializedName("kube_name")
    private String kubeName;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("total_amount")
    private String totalAmount;

    @SerializedName("card_token")
    private String cardToken;

    @SerializedName("ride_recipt")
    private String rideReceipt;

    /**
     * Declared int, so Gson sets 0 when the key is absent and an absent key cannot be told apart
     * from 0; a non-numeric value makes parsing fail.
     */
    @SerializedName("is_feedback")
    private int feedback;

    @SerializedName("booking_receipt")
    private String bookingReceipt;

    @SerializedName("rating_comment")
    private String ratingComment;

    /**
     * A double, unlike total_time, so an absent key gives 0.0 and toString prints it as "0.0".
     */
    @SerializedName("total_time1")
    private double totalTime1;

    /**
     * These four keys are read by their getters but are not included in toString.
     */
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("referral_used")
    private String referralUsed;

    @SerializedName("membership_used")
    private String membershipUsed;

    @SerializedName("membership_name")
    private String membershipName;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalCalories() {
        return totalCalories;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getUserType() {
        return userType;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getBookingMapImage() {
        return bookingMapImage;
    }

    public String getBookingReceipt() {
        return bookingReceipt;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the primitive int, so a record with no is_feedback key reports 0.
     */
    public int getFeedback() {
        return feedback;
    }

    /**
     * Returns the raw text, or null when the key was missing.
     */
    public String getPaymentDone() {
        return paymentDone;
    }

    /**
     * Returns the value read from "kube_name" unchanged.
     */
    public  String  getKubeName() {
        return kubeName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public String getMembershipUsed() {
        return membershipUsed;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    /**
     * Not printed by toString, so a logged record never shows its order id.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPenaltyCharges() {
        return penaltyCharges;
    }

    public String getPickupLocationId() {
        return pickupLocationId;
    }

    public String getPricePerHour() {
        return pricePerHour;
    }

    /**
     * Both referral and membership values are raw strings, null when their keys are absent.
     */
    public String getReferralUsed() {
        return referralUsed;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Each label is the field's JSON key, not its Java name, and fields appear in declaration
     * order. Concatenation turns a null string into the text null, so a record holding only
     * end_date "x" starts with DetailsItem{end_date = 'x',user_name = 'null'.
     */
    @Override
    public String toString(){
        return
                "DetailsItem{" +
                        "end_date = '" + endDate + '\'' +
                        ",user_name = '" + userName + '\'' +
                        ",pickup_location_id = '" + pickupLocationId + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",rating = '" + rating + '\'' +
                        ",is_payment_done = '" + paymentDone + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",dropoff_address = '" + dropoffAddress + '\'' +
                        ",dropoff_location_id = '" + dropoffLocationId + '\'' +
                        ",object_number = '" + objectNumber + '\'' +
                        ",user_type = '" + userType + '\'' +
                        ",payment_id = '" + paymentId + '\'' +
                        ",object_name = '" + objectName + '\'' +
                        ",total_distance = '" + totalDistance + '\'' +
                        ",penalty_charges = '" + penaltyCharges + '\'' +
                        ",total_time = '" + totalTime + '\'' +
                        ",dropoff_location_name = '" + dropoffLocationName + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        ",start_date = '" + startDate + '\'' +
                        ",transaction_id = '" + transactionId + '\'' +
                        ",transaction_date = '" + transactionDate + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",address = '" + address + '\'' +
                        ",device_id = '" + deviceId + '\'' +
                        ",card_number = '" + cardNumber + '\'' +
                        ",object_type = '" + objectType + '\'' +
                        ",total_calories = '" + totalCalories + '\'' +
                        ",price_per_hour = '" + pricePerHour + '\'' +
                        ",booking_map_image = '" + bookingMapImage + '\'' +
                        ",end_time = '" + endTime + '\'' +
                        ",cardType = '" + cardType + '\'' +
                        ",location_image = '" + locationImage + '\'' +
                        ",object_id = '" + objectId + '\'' +
                        ",location_type = '" + locationType + '\'' +
                        ",start_time = '" + startTime + '\'' +
                        ",location_name = '" + locationName + '\'' +
                        ",kube_name = '" + kubeName + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",total_amount = '" + totalAmount + '\'' +
                        ",card_token = '" + cardToken + '\'' +
                        ",ride_recipt = '" + rideReceipt + '\'' +
                        ",is_feedback = '" + feedback + '\'' +
                        ",booking_receipt = '" + bookingReceipt + '\'' +
                        ",rating_comment = '" + ratingComment + '\'' +
                        ",total_time1 = '" + totalTime1 + '\'' +
                        "}";
    }
}
