/*
 * Gson model of a reply that adds a list of NotificationItem, read from "NOTIFICATION_LIST", to
 * the CommonResponse fields; the list is empty rather than null when the key is absent.
 */
package notification;

import com.google.gson.annotations.SerializedName;
import com.solrevan.authentication.model.common.CommonResponse;
import java.util.ArrayList;

/**
 * Reply of check_notification.
 */
public class NotificationStatusResponse extends CommonResponse {

    @SerializedName("NOTIFICATION_LIST")
    private ArrayList<NotificationItem> notificationList = new ArrayList<>();

    public ArrayList<NotificationItem> getNotificationList() {
        return notificationList;
    }
}
