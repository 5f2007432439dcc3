/*
 * Gson model of the tracking reply; the bookings list stays empty, not null, when BOOKINGS is
 * absent.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of track_location: the bookings still running.
 */
public class BookingResponse {

    @SerializedName("BOOKINGS")
    private ArrayList<TrackedBooking> bookings = new ArrayList<>();

    public ArrayList<TrackedBooking> getBookings() {
        return bookings;
    }
}
