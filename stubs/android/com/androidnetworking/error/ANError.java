// Stands in for Fast Android Networking's ANError (com.amitshekhar.android:android-networking).
package com.androidnetworking.error;

import java.io.IOException;

import okhttp3.Response;

public class ANError extends Exception {
    private String errorBody;
    private int errorCode;
    private final String errorDetail;

    public ANError(Response response) {
        errorCode = response.code();
        errorDetail = "responseFromServerError";
        try {
            // Unlike the library, the body is read here; there, Utils.getErrorForServerResponse
            // sets the code, detail and body.
            errorBody = response.body().string();
        } catch (IOException e) {
            errorBody = null;
        }
    }

    public ANError(Throwable throwable) {
        super(throwable);
        errorDetail = "connectionError";
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
