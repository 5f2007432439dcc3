/*
 * Declares the callbacks that the sign-in flow calls on its screen, with no-op defaults for
 * optional taps.
 */
package hc;

import com.solrevan.authentication.model.common.CommonResponse;

import dc.LoginResponse;

/**
 * The screen a SignInViewModel reports to.
 */
public interface LoginView {

    void onResponse(CommonResponse response);

    void onLoginError(String message);

    void onMessage(String message);

    /**
     * SignInViewModel stops handling a reply when this returns 1.
     */
    int onUpdateRequired(String forceToUpdate);

    void onLoginSuccess(LoginResponse response);

    /**
     * Default no-ops let a screen implement only the taps it actually has.
     */
    default void openSignUp() {
    }

    default void onGoogleSignInClicked() {
    }

    default void onAgreeClicked() {
    }

    default void showLanguageChooser() {
    }
}
