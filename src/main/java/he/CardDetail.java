package he;

import com.google.gson.annotations.SerializedName;

/**
 * The card a createCard or creditCardDelete reply is about.
 */
public class CardDetail {

    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("exipry")
    private String expiry;
    @SerializedName("exipry_month")
    private String expiryMonth;
    @SerializedName("exipry_year")
    private String expiryYear;
    @SerializedName("token_id")
    private String cardId;
    @SerializedName("name")
    private String cardName;
    @SerializedName("cardType")
    private String cardType;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getExpiryDate() {
        return expiry;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }
}
