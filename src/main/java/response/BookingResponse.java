/*
 * Gson model of the booking list reply. Keys missing from the JSON keep their initial values, so
 * an absent IS_ACTIVE reads as true and an absent BOOKINGS as an empty list.
 */
package response;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of get_order_id: the user's bookings to report an issue on.
 */
public class BookingResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("BOOKINGS")
    private ArrayList<BookingOrderItem> bookings = new ArrayList<>();

    /**
     * getStatusCode and getCode both return the FORCE_TO_UPDATE string, which is empty when the
     * key is absent.
     */
    public String getStatusCode() {
        return forceToUpdate;
    }

    public String getCode() {
        return forceToUpdate;
    }

    /**
     * isSuccess and isAuthorized both return IS_ACTIVE.
     */
    public boolean isSuccess() {
        return active;
    }

    public boolean isAuthorized() {
        return active;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BookingOrderItem> getBookings() {
        return bookings;
    }

    public ArrayList<BookingOrderItem> getData() {
        return bookings;
    }

    /**
     * False when BOOKINGS came as explicit JSON null or as an empty array.
     */
    public boolean hasBookings() {
        return bookings != null && !bookings.isEmpty();
    }
}
