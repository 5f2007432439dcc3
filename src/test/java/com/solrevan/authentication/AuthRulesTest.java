/*
 * Checks that the sign-up and code screens refuse bad input. A wrong one-time code, a code that is
 * not four digits, a too-short phone number and unaccepted terms each start no activity and show a
 * matching toast. Screens are driven through the AppRun helpers and pressed through the keypad ids
 * in SignUpTest.KEYS, and Backend.otp supplies the code the server holds for a number.
 */
package com.solrevan.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.solrevan.R;
import com.solrevan.authentication.activity.VerifyPhoneNumberActivity;
import com.solrevan.authentication.login.view.activity.SelectLanguageActivity;
import com.solrevan.authentication.login.view.activity.SignUpEmailNumebrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.databinding.PhoneInputBinding;
import backend.Backend;
import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrongCodeIsRefusedAndTheCodeScreenStays() {
        Activity verify = codeScreen("+12015550124");
        // Requests a code through the resend link and lets the call settle, so the backend holds a
        // current code for this number before it is read below.
        AppRun.click(verify.findViewById(R.id.tvDidnTReceiveOtp));
        AppRun.settle(500);
        // Picks a code that surely differs from the real one: 2222 when the real code is 1111,
        // otherwise 1111.
        String wrong = Backend.otp("+12015550124").equals("1111") ? "2222" : "1111";
        typeAndVerify(verify, wrong);

        // A null from awaitStarted means nothing was started within the wait, so the user is still
        // on the code screen.
        assertNull(AppRun.awaitStarted(1000));
        assertEquals("The code is wrong or has expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeOfOtherThanFourDigitsIsNotSent() {
        Activity verify = codeScreen("+12015550125");
        // Three digits must be stopped by the length check, which shows the enter-a-valid-code
        // toast.
        typeAndVerify(verify, "123");

        assertNull(AppRun.awaitStarted(500));
        assertEquals(app.getString(R.string.validate_enter_valid_sms_otp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidPhoneNumberGetsNoCode() {
        Activity signUp = Robolectric.buildActivity(SignUpEmailNumebrActivity.class).setup().get();
        EditText number = signUp.findViewById(R.id.edtMobileNumber);
        // Two digits cannot form a valid number, so no code screen may follow.
        number.setText("12");
        AppRun.click(DataBindingUtil.<PhoneInputBinding>findBinding(number).submitButton);

        assertNull(AppRun.awaitStarted(500));
        assertEquals(app.getString(R.string.enter_valid_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAcceptingTheTermsTheUserStays() {
        Activity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        // The terms checkbox is never ticked, so the button may only show the terms toast.
        AppRun.click(SignInTest.viewWithText(language, "Agree and continue"));

        assertNull(AppRun.awaitStarted(200));
        assertEquals(app.getString(R.string.sign_up_validate_terms), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the code screen directly with the extras it reads, skipping number entry; fcmToken and
     * userID are left empty.
     */
    private Activity codeScreen(String mobile) {
        return AppRun.open(new Intent(app, VerifyPhoneNumberActivity.class)
                .putExtra("mobile", mobile).putExtra("directMobileLogin", true).putExtra("fcmToken", "").putExtra("userID", ""));
    }

    /**
     * Presses one keypad button per character: digit - '0' turns '0' to '9' into indexes 0 to 9 of
     * KEYS, and any other character indexes out of bounds and throws.
     */
    private static void typeAndVerify(Activity verify, String code) {
        for (char digit : code.toCharArray()) {
            AppRun.click(verify.findViewById(SignUpTest.KEYS[digit - '0']));
        }
        AppRun.click(verify.findViewById(R.id.btnVerify));
    }
}
