package kc;

import com.google.gson.annotations.SerializedName;

/**
 * A running booking in a user_running_rental reply.
 */
public class RentalBooking {

    @SerializedName("id")
    private String id;

    public String id() {
        return id;
    }
}
