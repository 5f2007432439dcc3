package notification;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of check_notification.
 */
public class NotificationStatusResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("NOTIFICATION_LIST")
    private ArrayList<NotificationItem> notificationList = new ArrayList<>();

    public String getStatusCode() {
        return forceToUpdate;
    }

    public boolean isValidSession() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<NotificationItem> getNotificationList() {
        return notificationList;
    }
}
