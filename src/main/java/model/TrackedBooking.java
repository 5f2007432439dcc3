/*
 * Gson model of one running booking in the tracking reply, with every figure kept as the text the
 * server sent.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * A running booking in a track_location reply.
 */
public class TrackedBooking {

    @SerializedName("booking_id")
    private String bookingId;
    @SerializedName("object_id")
    private String objectId;
    @SerializedName("total_distance")
    private String totalDistance;
    /**
     * total_calories is returned by both getCalories and getBurnedCalories.
     */
    @SerializedName("total_calories")
    private String calories;
    @SerializedName("total_price")
    private String totalPrice;
    /**
     * total_time lands in bookingTime and object_number in bikeNo, so the getter names differ from
     * the JSON keys.
     */
    @SerializedName("total_time")
    private String bookingTime;
    @SerializedName("steps")
    private String steps;
    @SerializedName("object_number")
    private String bikeNo;

    public String getBookingId() {
        return bookingId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public String getCalories() {
        return calories;
    }

    /**
     * Same value as getCalories.
     */
    public String getBurnedCalories() {
        return calories;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getSteps() {
        return steps;
    }

    public String getBikeNo() {
        return bikeNo;
    }
}
