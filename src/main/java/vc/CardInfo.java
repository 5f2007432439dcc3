/*
 * Gson model of one saved card. Every field starts as a string default that stays in place when
 * its key is absent: is_default and status default to "0", and the rest to empty.
 */
package vc;

import com.google.gson.annotations.SerializedName;

/**
 * A stored payment card.
 */
public class CardInfo {

    /**
     * getToken, getCardToken and getCardId all return this token_id value.
     */
    @SerializedName("token_id")
    private String token = "";
    @SerializedName("card_number")
    private String cardNumber = "";
    @SerializedName("last_four")
    private String lastFour = "";
    @SerializedName("cardType")
    private String cardType = "";
    @SerializedName("name")
    private String holderName = "";
    @SerializedName("exipry")
    private String expiryDate = "";
    /**
     * A string flag, not a boolean, so it must be compared as text.
     */
    @SerializedName("is_default")
    private String isDefault = "0";
    @SerializedName("status")
    private String status = "0";

    public String getToken() {
        return token;
    }

    public String getCardToken() {
        return token;
    }

    public String getCardId() {
        return token;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * getHolderName and getCardHolderName both return the name key.
     */
    public String getHolderName() {
        return holderName;
    }

    public String getCardHolderName() {
        return holderName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getStatus() {
        return status;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getDefaultFlag() {
        return isDefault;
    }
}
