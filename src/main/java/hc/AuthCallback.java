/*
 * Declares the callbacks for the verification screen. There is one method per tap, one per server
 * outcome, and one per result of the update check.
 */
package hc;

import com.solrevan.authentication.model.common.CommonResponse;

import dc.LoginResponse;

/**
 * The screen a SessionViewModel reports to during email verification.
 */
public interface AuthCallback {

    void onBackClick();

    void onOpenMailClick();

    void onResendClick();

    void onContinueClick();

    void onFinishWithMessage(String message);

    void onFailure(String message);

    /**
     * Receives the FORCE_TO_UPDATE value and returns an int that the implementation decides.
     */
    int onUpdateResult(String forceToUpdate);

    void onLoginSuccess(LoginResponse response);

    void onError(String message);

    void onPaymentTokenReceived(CommonResponse response);
}
