// Stand-in for Braintree's UserCanceledException: the payment form was closed without paying.
package com.braintreepayments.api;

public class UserCanceledException extends Exception {
    public UserCanceledException(String message) {
        super(message);
    }
}
