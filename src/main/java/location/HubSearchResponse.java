package location;

import json.SerializedKey;

/**
 * One page of search results plus status fields. currentPage is a String while totalPage is an
 * int.
 */
public class HubSearchResponse {
    @SerializedKey("MESSAGE")
    private String message;

    @SerializedKey("TOTAL_PAGE")
    private int totalPage;

    @SerializedKey("LOCATION_DETAILS")
    private LocationDetails locationDetails;

    @SerializedKey("CURRENT_PAGE")
    private String currentPage;

    @SerializedKey("FLAG")
    private boolean flag;

    @SerializedKey("IS_ACTIVE")
    private boolean active;

    /**
     * Stays "" unless set, and is left out of toString.
     */
    @SerializedKey("FORCE_TO_UPDATE")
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
