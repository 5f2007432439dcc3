/*
 * Gson model for one booking entry, read from the order_id and name keys; each alias getter
 * returns one of those same two fields.
 */
package response;

import com.google.gson.annotations.SerializedName;

/**
 * One booking in a get_order_id reply.
 */
public class BookingOrderItem {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("name")
    private String name;

    public String getOrderId() {
        return orderId;
    }

    public String getId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getOrderName() {
        return name;
    }
}
