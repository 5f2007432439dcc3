package app.rental;

import l9.c_2;

/**
 * One rental record parsed from the server. Each field is bound by its c_2 key, not by its Java
 * name: paymentDone reads "is_payment_done" and rideReceipt reads "ride_recipt". Java fields can
 * be renamed freely, but an annotation string must match the payload exactly.
 */
public class DetailsItem {

    /**
     * Dates, times, amounts and coordinates are all kept as raw strings. Callers parse them.
     */
    @c_2("end_date")
    private String endDate;

    @c_2("user_name")
    private String userName;

    @c_2("pickup_location_id")
    private String pickupLocationId;

    @c_2("latitude")
    private String latitude;

    @c_2("rating")
    private String rating;

    @c_2("is_payment_done")
    private String paymentDone;

    @c_2("created_at")
    private String createdAt;

    @c_2("dropoff_address")
    private String dropoffAddress;

    @c_2("dropoff_location_id")
    private String dropoffLocationId;

    @c_2("object_number")
    private String objectNumber;

    @c_2("user_type")
    private String userType;

    @c_2("payment_id")
    private String paymentId;

    @c_2("object_name")
    private String objectName;

    @c_2("total_distance")
    private String totalDistance;

    @c_2("penalty_charges")
    private String penaltyCharges;

    @c_2("total_time")
    private String totalTime;

    @c_2("dropoff_location_name")
    private String dropoffLocationName;

    @c_2("longitude")
    private String longitude;

    @c_2("start_date")
    private String startDate;

    @c_2("transaction_id")
    private String transactionId;

    @c_2("transaction_date")
    private String transactionDate;

    @c_2("amount")
    private String amount;

    @c_2("address")
    private String address;

    @c_2("device_id")
    private String deviceId;

    @c_2("card_number")
    private String cardNumber;

    @c_2("object_type")
    private String objectType;

    @c_2("total_calories")
    private String totalCalories;

    @c_2("price_per_hour")
    private String pricePerHour;

    @c_2("booking_map_image")
    private String bookingMapImage;

    @c_2("end_time")
    private String endTime;

    /**
     * This key is camelCase, unlike every other key here, and must stay so to match the payload.
     */
    @c_2("cardType")
    private String cardType;

    @c_2("location_image")
    private String locationImage;

    @c_2("object_id")
    private String objectId;

    @c_2("location_type")
    private String locationType;

    @c_2("start_time")
    private String startTime;

    @c_2("location_name")
    private String locationName;

    @c_2("kube_name")
    private String kubeName;

    @c_2("user_id")
    private String userId;

    @c_2("total_amount")
    private String totalAmount;

    @c_2("card_token")
    private String cardToken;

    /**
     * The key spelling "ride_recipt" is what binds the field. Correcting it would leave
     * rideReceipt null.
     */
    @c_2("ride_recipt")
    private String rideReceipt;

    /**
     * This is an int, not a string, so it is 0 rather than null when never set.
     */
    @c_2("is_feedback")
    private int feedback;

    @c_2("booking_receipt")
    private String bookingReceipt;

    @c_2("rating_comment")
    private String ratingComment;

    /**
     * This is separate from totalTime: a double bound to "total_time1", while "total_time" stays a
     * string.
     */
    @c_2("total_time1")
    private double totalTime1;

    @c_2("order_id")
    private String orderId;

    @c_2("referral_used")
    private String referralUsed;

    @c_2("membership_used")
    private String membershipUsed;

    @c_2("membership_name")
    private String membershipName;

    /**
     * Only some fields have getters. userName, latitude, longitude, rating, createdAt, dropoff
     * fields, transaction fields, cardToken, rideReceipt and ratingComment are reachable only
     * through toString.
     */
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

    public int getFeedback() {
        return feedback;
    }

    public String getPaymentDone() {
        return paymentDone;
    }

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
     * Labels use the JSON keys rather than the field names. order_id, referral_used,
     * membership_used and membership_name are not printed.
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
