/*
 * Parses the finish_booking reply on top of CommonResponse's status fields. The home tab leaves
 * the ride only when payment did not fail, and it stores BOOKING_RUNNING as "1" only when both
 * running counts differ from "0".
 */
package booking;

import com.google.gson.annotations.SerializedName;
import com.solrevan.authentication.model.common.CommonResponse;

/**
 * Reply of finish_booking: the payment outcome, the bookings still running and the ride's summary.
 */
public class BookingFinishResponse extends CommonResponse {

    @SerializedName("is_payment_failed")
    private boolean paymentFailed;
    @SerializedName("running_booking_count")
    private String runningBookingCount = "0";
    @SerializedName("running_object_count")
    private String runningObjectCount = "0";
    @SerializedName("RIDE_DETAILS")
    private RideDetails rideDetails;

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

    /**
     * Returns the same ride details as getRideDetails.
     */
    public RideDetails getData() {
        return rideDetails;
    }
}
