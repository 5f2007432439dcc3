/*
 * Sends the verification and payment-token requests through ApiClient and turns each reply into
 * AuthCallback calls. The click handlers forward straight to the callback, so setCallback must run
 * before any click. ApiClientTest shows that ApiClient hands a server reply to onFailure or
 * onTaggedFailure and a connection failure to onSuccess, so reply parsing lives in those two
 * methods. Tagged replies are split by request code: the token check yields a LoginResponse, and
 * every other code yields a CommonResponse.
 */
package session;

import com.google.gson.Gson;
import com.solrevan.authentication.model.common.CommonResponse;

import java.util.HashMap;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.api.RequestTags;
import app.api.TaggedErrorListener;
import dc.LoginResponse;
import hc.AuthCallback;
import id.SessionManager;

import androidx.lifecycle.ViewModel;

/**
 * Email verification: resend the mail, check the token from it, fetch the payment token.
 */
public class SessionViewModel extends ViewModel implements TaggedErrorListener, ApiResponseListener {

    /**
     * Request code of the resend call; any code other than the check-token one falls into the
     * CommonResponse branch of onTaggedFailure.
     */
    private static final int RESEND_REQUEST_CODE = 0;

    private AuthCallback callback;

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public void onSubmitClick() {
        callback.onContinueClick();
    }

    public void onSkipClick() {
        callback.onResendClick();
    }

    public void onBackClick() {
        callback.onBackClick();
    }

    public void onOpenMailClick() {
        callback.onOpenMailClick();
    }

    public void resendVerificationEmail(String email, String fcmToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email_id", email);
        params.put("device_token", fcmToken);
        // The tagged overload returns the reply to onTaggedFailure together with code 0 and this
        // tag.
        ApiClient.postRequest(ApiUrls.loginResendVerificationUrl, params, RESEND_REQUEST_CODE, "login_resend_verification", this);
    }

    public void verifyEmailToken(String token, String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("email_id", email);
        ApiClient.postRequest(ApiUrls.INSTANCE.getCheckTokenUrl(), params,
                RequestTags.INSTANCE.getCheckTokenRequestCode(), RequestTags.INSTANCE.getCheckTokenTag(), this);
    }

    public void checkLoginState() {
        // Untagged get: the reply comes back through onFailure, which passes the parsed
        // CommonResponse to onPaymentTokenReceived.
        ApiClient.get(null, ApiUrls.createClientTokenUrl, RequestTags.INSTANCE.getPaymentTokenApiName(), this);
    }

    @Override
    public void onTaggedFailure(String response, int code, String tag) {
        // Replies that arrive while no callback is set are dropped.
        if (callback == null) {
            return;
        }
        if (code == RequestTags.INSTANCE.getCheckTokenRequestCode()) {
            LoginResponse login = new Gson().fromJson(response, LoginResponse.class);
            // A forced update ends handling here, so neither success nor error is reported.
            if (updateForced(login.getStatusCode())) {
                return;
            }
            if (login.getSuccess()) {
                // The login is stored before onLoginSuccess is called.
                SessionManager.storeLogin(login);
                callback.onLoginSuccess(login);
            } else {
                callback.onError(login.getMessage());
            }
        } else {
            CommonResponse reply = new Gson().fromJson(response, CommonResponse.class);
            if (updateForced(reply.getForceToUpdate())) {
                return;
            }
            if (reply.isSuccess()) {
                callback.onFinishWithMessage(reply.getMessage());
            } else {
                callback.onFailure(reply.getMessage());
            }
        }
    }

    // The screens answer onUpdateResult with 1 whatever the value, so it is asked only when an update is forced.
    private boolean updateForced(String forceToUpdate) {
        return "1".equals(forceToUpdate) && callback.onUpdateResult(forceToUpdate) == 1;
    }

    @Override
    public void onTaggedError(String message, int code, String tag) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        if (callback != null) {
            callback.onPaymentTokenReceived(new Gson().fromJson(response, CommonResponse.class));
        }
    }

    @Override
    public void onSuccess(String message, String tag) {
        // Reached when the request itself fails, as ApiClientTest shows; the message goes to
        // onError.
        if (callback != null) {
            callback.onError(message);
        }
    }
}
