/*
 * Sends the Google sign-in details to the backend and requests a payment client token. Replies
 * come back through the listener callbacks. attachView must run before a request, because every
 * callback reports to getOwner() and does nothing when that is null. A sign-in reply first passes
 * the update check; only after that is it stored through SessionManager and passed to the screen.
 */
package hc;

import com.google.gson.Gson;
import com.solrevan.authentication.model.common.CommonResponse;

import java.util.HashMap;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.api.RequestTags;
import app.api.TaggedErrorListener;
import app.viewmodel.WeakRefViewModel;
import dc.LoginResponse;
import id.AppUtils;
import id.SessionManager;

/**
 * Google sign-in against the backend, and the payment token a new user needs.
 */
public class SignInViewModel extends WeakRefViewModel<LoginView> implements TaggedErrorListener, ApiResponseListener {

    /**
     * Registers the screen that later callbacks report to.
     */
    public void attachView(LoginView view) {
        setOwner(view);
    }

    public void login(String email, String googleId, String fcmToken, String firstName, String lastName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email_id", email);
        params.put("google_id", googleId);
        params.put("device_token", fcmToken);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("device_type", AppUtils.DEVICE_TYPE);
        // Sends whatever coordinates AppUtils holds at call time; they stay 0.0 until something
        // sets them.
        params.put("latitude", AppUtils.latitude);
        params.put("longitude", AppUtils.longitude);
        // The reply returns to this object through its listener methods.
        ApiClient.postRequest(ApiUrls.INSTANCE.getSocialLoginUrl(), params,
                RequestTags.INSTANCE.getSocialLoginRequestCode(), RequestTags.INSTANCE.getSocialLoginTag(), this);
    }

    public void fetchToken() {
        // The token reply also returns through this object's listener methods.
        ApiClient.get(null, ApiUrls.createClientTokenUrl, RequestTags.INSTANCE.getPaymentTokenApiName(), this);
    }

    @Override
    public void onTaggedFailure(String response, int code, String tag) {
        LoginView view = getOwner();
        if (view == null) {
            return;
        }
        // The body is read as a LoginResponse; its FLAG, not the callback's name, decides between
        // success and error.
        LoginResponse login = new Gson().fromJson(response, LoginResponse.class);
        // A missing FORCE_TO_UPDATE becomes "", which the update check does not treat as an
        // update.
        String forceToUpdate = login.getStatusCode() == null ? "" : login.getStatusCode();
        // A result of 1 means the update prompt has taken over, so nothing is stored and nothing
        // else is reported.
        if (view.onUpdateRequired(forceToUpdate) == 1) {
            return;
        }
        // With FLAG true the session is stored before the screen is told, so the screen can read
        // it.
        if (login.getSuccess()) {
            SessionManager.storeLogin(login);
            view.onLoginSuccess(login);
        } else {
            view.onLoginError(login.getMessage());
        }
    }

    @Override
    public void onTaggedError(String message, int code, String tag) {
        if (getOwner() != null) {
            getOwner().onMessage(message);
        }
    }

    /**
     * The body is parsed as a CommonResponse and handed to the screen unchanged.
     */
    @Override
    public void onFailure(String response, String tag) {
        if (getOwner() != null) {
            getOwner().onResponse(new Gson().fromJson(response, CommonResponse.class));
        }
    }

    @Override
    public void onSuccess(String message, String tag) {
        if (getOwner() != null) {
            getOwner().onMessage(message);
        }
    }
}
