/*
 * Gson model for one card in a rental's card list, read-only after parsing; several accessors are
 * aliases over the same fields.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * Saved card entry. All values are unvalidated Strings.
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

    public String getExpiry() {
        return expiry;
    }

    /**
     * Returns the same expiry field as getExpiry().
     */
    public String getExpiryDate() {
        return expiry;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    /**
     * The card id is the tokenId field, the same value getTokenId() returns.
     */
    public String getCardId() {
        return tokenId;
    }

    public String getCardName() {
        return name;
    }
}
