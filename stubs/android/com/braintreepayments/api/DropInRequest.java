// Stand-in for Braintree Drop-in's DropInRequest: the options of a payment form that the stand-in never shows.
package com.braintreepayments.api;

public class DropInRequest {
    public void setMaskCardNumber(boolean maskCardNumber) {
    }

    public void setVaultManagerEnabled(boolean vaultManagerEnabled) {
    }

    public void setCardholderNameStatus(int cardholderNameStatus) {
    }
}
