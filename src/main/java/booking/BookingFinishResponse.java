package booking;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of finish_booking: the payment outcome, the bookings still running and the ride's summary.
 */
public class BookingFinishResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("is_payment_failed")
    private boolean paymentFailed;
    @SerializedName("running_booking_count")
    private String runningBookingCount = "0";
    @SerializedName("running_object_count")
    private String runningObjectCount = "0";
    @SerializedName("RIDE_DETAILS")
    private RideDetails rideDetails;

    public String getCode() {
        return forceToUpdate;
    }

    public boolean isStatusOk() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPaymentFailed() {
        return paymentFailed;
    }

    public String getRunningBookingCount() {
        return runningBookingCount;
    }

    public String getRunningObjectCount() {
        return runningObjectCount;
    }

    public RideDetails getRideDetails() {
        return rideDetails;
    }

    public RideDetails getData() {
        return rideDetails;
    }
}
