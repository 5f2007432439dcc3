package model;

import java.util.ArrayList;

/**
 * flag reads false when unset, while message and currentRental read null. isActive has no getter
 * and is only visible through toString.
 */
public class RunningRentalDetail {

    @l9.c_2("MESSAGE")
    private String message;
    @l9.c_2("CURRENT_RENTAL")
    private ArrayList<RentalBooking> currentRental;
    @l9.c_2("FLAG")
    private boolean flag;
    @l9.c_2("IS_ACTIVE")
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
