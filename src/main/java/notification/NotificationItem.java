/*
 * Gson model of one notification setting: the string in the "is_notification" field, or "1" when
 * the reply leaves the field out.
 */
package notification;

import com.google.gson.annotations.SerializedName;

/**
 * The user's notification setting.
 */
public class NotificationItem {

    @SerializedName("is_notification")
    private String isNotification = "1";

    public String getIsNotification() {
        return isNotification;
    }
}
