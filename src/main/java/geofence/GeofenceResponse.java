/*
 * Gson reads a geofence reply into this class: success flag, message, activity flag and the list
 * of areas.
 */
package geofence;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of nearest_dropzones.
 */
public class GeofenceResponse {

    /**
     * Defaults to true, so a reply without IS_ACTIVE passes isStatusOk.
     */
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    /**
     * Empty by default, so callers can iterate it without a null check when AREAS is absent.
     */
    @SerializedName("AREAS")
    private ArrayList<GeofenceArea> areas = new ArrayList<>();

    public boolean isStatusOk() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GeofenceArea> getAreas() {
        return areas;
    }
}
