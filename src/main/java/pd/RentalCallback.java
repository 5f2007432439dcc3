/*
 * The two choices the rental charge dialog reports: buy a membership or confirm the booking.
 */
package pd;

/**
 * Choices of the rental charge dialog.
 */
public interface RentalCallback {
    void onBuyMembership();

    void onConfirmBooking();
}
