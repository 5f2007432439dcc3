/*
 * Declares one callback; the rating travels as a String, not a number.
 */
package callbacks;

/**
 * Sends the rating and comment given for a ride.
 */
public interface RideFeedbackListener {
    void sendFeedback(String rideId, String rating, String comment);
}
