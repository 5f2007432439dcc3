/*
 * Gson maps a hub search JSON reply onto these fields by the names given in @SerializedName; with
 * getters only, values come just from deserialisation. The location lists sit one level down in
 * LocationDetails.
 */
package location;

import com.google.gson.annotations.SerializedName;

public class HubSearchResponse {
    @SerializedName("MESSAGE")
    private String message;

    @SerializedName("TOTAL_PAGE")
    private int totalPage;

    @SerializedName("LOCATION_DETAILS")
    private LocationDetails locationDetails;

    /**
     * CURRENT_PAGE is read as text while TOTAL_PAGE is an int, so comparing the two needs parsing
     * first.
     */
    @SerializedName("CURRENT_PAGE")
    private String currentPage;

    @SerializedName("FLAG")
    private boolean flag;

    @SerializedName("IS_ACTIVE")
    private boolean active;

    /**
     * Gson builds the object with the implicit no-argument constructor, so a reply without
     * FORCE_TO_UPDATE keeps this empty string.
     */
    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";

    public String getCurrentPage() {
        return currentPage;
    }

    public String getForceToUpdate() {
        return forceToUpdate;
    }

    public LocationDetails getLocationDetails() {
        return locationDetails;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        // forceToUpdate is not part of this text.
        return
                "ModelHubSearchResponse{" +
                        "mESSAGE = '" + message + '\'' +
                        ",tOTAL_PAGE = '" + totalPage + '\'' +
                        ",lOCATION_DETAILS = '" + locationDetails + '\'' +
                        ",cURRENT_PAGE = '" + currentPage + '\'' +
                        ",fLAG = '" + flag + '\'' +
                        ",iS_ACTIVE = '" + active + '\'' +
                        "}";
    }
}
