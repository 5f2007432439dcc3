/*
 * Holds the server's common JSON reply as Gson fills it, with read-only getters. Several getters
 * return the same field under different names. The status and code getters read FORCE_TO_UPDATE,
 * the session and login checks read IS_ACTIVE, the success checks read FLAG, the token getters
 * read client_token, and the redeem flag reads enter_code_status. Every alias returns the same
 * value, so changing one field changes all its aliases.
 */
package com.solrevan.authentication.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * The reply envelope most endpoints answer with. Screens read its fields under several names.
 */
public class CommonResponse {

    /**
     * This starts as an empty string and IS_ACTIVE starts as true. Gson keeps these initial values
     * when a reply omits the key, because the class has a no-argument constructor it can call.
     */
    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    /**
     * Unlike active, a missing FLAG leaves this false, so the success checks fail by default.
     */
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("client_token")
    private String clientToken;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("total_min")
    private String totalMin;
    @SerializedName("sale_tax")
    private String saleTax;
    @SerializedName("total_price")
    private String totalPrice;
    @SerializedName("referral_code")
    private String referralCode;
    @SerializedName("enter_code_status")
    private String enterCodeStatus;
    /**
     * Stays null when the reply has no REFERRAL_OFFER object; getReferralOffer and getOffer then
     * both return null.
     */
    @SerializedName("REFERRAL_OFFER")
    private ReferralOffer referralOffer;

    public String getForceToUpdate() {
        return forceToUpdate;
    }

    public String getStatusCode() {
        return forceToUpdate;
    }

    public String getCode() {
        return forceToUpdate;
    }

    public String getStatus() {
        return forceToUpdate;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSessionValid() {
        return active;
    }

    public boolean isValidSession() {
        return active;
    }

    public boolean isActiveUser() {
        return active;
    }

    public boolean isLoggedIn() {
        return active;
    }

    public boolean isAuthorized() {
        return active;
    }

    public boolean isStatusOk() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public boolean getSuccess() {
        return flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return clientToken;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getPaymentToken() {
        return clientToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * True when either the token or the customer id is non-null and non-empty. For example, an
     * empty client_token with customer_id "c1" still counts as data.
     */
    public boolean hasData() {
        return (clientToken != null && !clientToken.isEmpty()) || (customerId != null && !customerId.isEmpty());
    }

    public String getTotalMin() {
        return totalMin;
    }

    public String getSaleTax() {
        return saleTax;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getEnterCodeStatus() {
        return enterCodeStatus;
    }

    public String getRedeemFlag() {
        return enterCodeStatus;
    }

    public ReferralOffer getReferralOffer() {
        return referralOffer;
    }

    public ReferralOffer getOffer() {
        return referralOffer;
    }

    /**
     * The nested REFERRAL_OFFER object; each of its three strings is null when its key is absent.
     */
    public static class ReferralOffer {
        @SerializedName("offer_for_them")
        private String offerForThem;
        @SerializedName("offer_for_us")
        private String offerForUs;
        @SerializedName("referral_terms")
        private String referralTerms;

        public String getOfferForThem() {
            return offerForThem;
        }

        public String getOfferForUs() {
            return offerForUs;
        }

        public String getReferralTerms() {
            return referralTerms;
        }
    }
}
