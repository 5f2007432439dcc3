/*
 * Edit text for the verification code; it adds nothing to AppCompatEditText beyond the
 * XML-inflation constructor.
 */
package com.solrevan.custome.otpview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field that holds the entered verification code.
 */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
