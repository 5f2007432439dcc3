// Stand-in for the LINKA lock SDK's ResponseCallback.
package com.linka.linkaapikit.module.api;

import retrofit2.Response;

public interface ResponseCallback<T> {
    void onResponse(Response<T> response);

    void onError(int errorCode, String error);
}
