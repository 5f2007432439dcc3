/*
 * Callback that takes an entered code as a string.
 */
package com.solrevan.custome.otpview;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
