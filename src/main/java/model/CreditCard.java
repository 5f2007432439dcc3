package model;

import com.google.gson.annotations.SerializedName;

/**
 * Saved card entry. Only number, type and token have getters, and all values are unvalidated
 * Strings.
 */
public class CreditCard {

    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("exipry")
    private String expiry;
    @SerializedName("exipry_month")
    private String expiryMonth;
    @SerializedName("exipry_year")
    private String expiryYear;
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("name")
    private String name;
    @SerializedName("cardType")
    private String cardType;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getTokenId() {
        return tokenId;
    }
}
