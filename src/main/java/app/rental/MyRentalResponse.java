/*
 * Holds one page of the rental list returned by the server: Gson fills the message, FLAG, paging
 * numbers and the Details list of DetailsItem records.
 */
package app.rental;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MyRentalResponse {

    @SerializedName("MESSAGE")
    private String message;

    /**
     * Null when the Details key is absent, so callers must check before iterating.
     */
    @SerializedName("Details")
    private List<DetailsItem> details;

    @SerializedName("total_pages")
    private int totalPages;

    @SerializedName("FLAG")
    private boolean flag;

    /**
     * These initializers run in the no-argument constructor, so IS_ACTIVE stays true and
     * FORCE_TO_UPDATE stays empty when their keys are absent.
     */
    @SerializedName("IS_ACTIVE")
    private boolean active = true;

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";

    @SerializedName("current_page")
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<DetailsItem> getDetails() {
        return details;
    }

    public String getForceToUpdate() {
        return forceToUpdate;
    }

    public String getMessage(){
        return message;
    }

    public int getTotalPages(){
        return totalPages;
    }

    public boolean getFlag(){
        return flag;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * FORCE_TO_UPDATE is not printed, and each DetailsItem is printed through its own toString.
     */
    @Override
    public String toString(){
        return 
                "ModelMyRentalResponse{" +
                        "mESSAGE = '" + message + '\'' +
                        ",details = '" + details + '\'' +
                        ",total_pages = '" + totalPages + '\'' +
                        ",fLAG = '" + flag + '\'' +
                        ",iS_ACTIVE = '" + active + '\'' +
                        ",current_page = '" + currentPage + '\'' +
                        "}";
    }
}
