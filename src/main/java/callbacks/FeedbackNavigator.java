/*
 * Declares one callback keyed by ride id; implementers do the navigation.
 */
package callbacks;

/**
 * Opens the rating step for a finished ride.
 */
public interface FeedbackNavigator {
    void openFeedback(String rideId);
}
