/*
 * Plain holder for one booking choice in a spinner, keeping only an order id and a label.
 */
package model;

/**
 * A booking offered in the report screens' order spinner.
 */
public class BookingOrder {

    private String orderId;
    private String name;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * getId/setId and the display-name pair are second names for orderId and name, not separate
     * fields.
     */
    public String getId() {
        return orderId;
    }

    public void setId(String id) {
        this.orderId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.name = displayName;
    }

    /**
     * An ArrayAdapter shows toString, so the spinner displays name.
     */
    @Override
    public String toString() {
        return name;
    }
}
