/*
 * Gson fills these private fields from the JSON keys named in @SerializedName, and the getters
 * return them unchanged. Every value is a String, so dates, times, money, distance and calories
 * stay exactly as the server wrote them. Nothing here parses or checks them, and a key absent from
 * the reply leaves its field null. Two pairs of getters are aliases that read the same field.
 */
package booking;

import com.google.gson.annotations.SerializedName;

/**
 * The finished ride's summary inside a finish_booking reply.
 */
public class RideDetails {

    @SerializedName("location_id")
    private String locationId;
    @SerializedName("location_name")
    private String passLocationName;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("total_time")
    private String totalTime;
    /**
     * total_amount and the amount key read into totalPaidAmount below are separate keys, each
     * filled on its own; neither is derived from the other.
     */
    @SerializedName("total_amount")
    private String totalAmount;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("transaction_id")
    private String transactionId;
    /**
     * The JSON key penalty_charges is read into penaltyValue; the field can be renamed only while
     * the annotation keeps the key.
     */
    @SerializedName("penalty_charges")
    private String penaltyValue;
    @SerializedName("amount")
    private String totalPaidAmount;
    @SerializedName("total_calories")
    private String totalCaloriesUsed;
    @SerializedName("total_distance")
    private String totalDistanceTravel;
    /**
     * booking_map_image is read into totalDistanceImageUrl.
     */
    @SerializedName("booking_map_image")
    private String totalDistanceImageUrl;
    @SerializedName("booking_receipt")
    private String downloadReceiptUrl;

    public String getLocationId() {
        return locationId;
    }

    public String getPassLocationName() {
        return passLocationName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPenaltyValue() {
        return penaltyValue;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public String getTotalCaloriesUsed() {
        return totalCaloriesUsed;
    }

    /**
     * Alias of getTotalCaloriesUsed: both return totalCaloriesUsed, so either name sees the same
     * value.
     */
    public String getTotalCalories() {
        return totalCaloriesUsed;
    }

    public String getTotalDistanceTravel() {
        return totalDistanceTravel;
    }

    /**
     * Alias of getTotalDistanceTravel over the same field.
     */
    public String getTotalDistance() {
        return totalDistanceTravel;
    }

    public String getTotalDistanceImageUrl() {
        return totalDistanceImageUrl;
    }

    public String getDownloadReceiptUrl() {
        return downloadReceiptUrl;
    }
}
