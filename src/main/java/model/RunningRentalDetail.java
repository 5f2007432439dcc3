/*
 * Gson model for one entry of the user's running rentals: a message, flags and the list of current
 * RentalBooking objects.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class RunningRentalDetail {

    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("CURRENT_RENTAL")
    private ArrayList<RentalBooking> currentRental;
    @SerializedName("FLAG")
    private boolean flag;
    /**
     * isActive and message have no accessor; only toString() shows them.
     */
    @SerializedName("IS_ACTIVE")
    private boolean isActive;

    public ArrayList<RentalBooking> getCurrentRental() {
        return currentRental;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return
                "UserRunningRentalDetailItem{" +
                        "mESSAGE = '" + message + '\'' +
                        ",cURRENT_RENTAL = '" + currentRental + '\'' +
                        ",fLAG = '" + flag + '\'' +
                        ",iS_ACTIVE = '" + isActive + '\'' +
                        "}";
    }
}
