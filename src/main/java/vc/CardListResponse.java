/*
 * Gson model of the card list reply, with several getters aliasing the same field. Absent keys
 * keep their defaults: IS_ACTIVE reads true, FLAG reads false, and CARDS reads as an empty list.
 */
package vc;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of creditCardList: the user's cards, how the next ride is paid, and the free rides left.
 */
public class CardListResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("CARDS")
    private ArrayList<CardInfo> cards = new ArrayList<>();
    @SerializedName("payment_mode")
    private String paymentMode = "";
    @SerializedName("free_rides")
    private String freeRides;
    @SerializedName("free_ride_duration")
    private String freeRideDuration;

    /**
     * Returns FORCE_TO_UPDATE, which is empty when absent.
     */
    public String getStatusCode() {
        return forceToUpdate;
    }

    public boolean isSessionValid() {
        return active;
    }

    public boolean isValid() {
        return active;
    }

    /**
     * Success comes from FLAG, separate from the IS_ACTIVE check behind isValid and
     * isSessionValid.
     */
    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CardInfo> getCards() {
        return cards;
    }

    /**
     * getStatus returns payment_mode, the same value as getPaymentMode.
     */
    public String getStatus() {
        return paymentMode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getFreeRides() {
        return freeRides;
    }

    public String getFreeRideDuration() {
        return freeRideDuration;
    }

    /**
     * Returns free_ride_duration, like getFreeRideDuration, and not free_rides.
     */
    public String getAvailableFreeRides() {
        return freeRideDuration;
    }

    /**
     * Also true for an empty list; only an explicit JSON null for CARDS makes it false.
     */
    public boolean hasData() {
        return cards != null;
    }
}
