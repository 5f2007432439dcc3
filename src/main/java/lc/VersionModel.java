/*
 * Gson model of the version reply: update code, success flag, message and the current Android
 * version string.
 */
package lc;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of apiVersion: the live app version.
 */
public class VersionModel {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    /**
     * Defaults to empty, so a reply without the key gives "" rather than null.
     */
    @SerializedName("current_android_version")
    private String current_android_version = "";

    public String code() {
        return forceToUpdate;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getCurrent_android_version() {
        return current_android_version;
    }
}
