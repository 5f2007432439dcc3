package model;

/**
 * Saved card entry. Only number, type and token have getters, and all values are unvalidated
 * Strings.
 */
public class CreditCard {

    @l9.c_2("card_number")
    private String cardNumber;
    @l9.c_2("exipry")
    private String expiry;
    @l9.c_2("exipry_month")
    private String expiryMonth;
    @l9.c_2("exipry_year")
    private String expiryYear;
    @l9.c_2("token_id")
    private String tokenId;
    @l9.c_2("name")
    private String name;
    @l9.c_2("cardType")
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
