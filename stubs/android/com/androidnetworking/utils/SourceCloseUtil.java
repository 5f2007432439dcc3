// Stands in for Fast Android Networking's SourceCloseUtil (com.amitshekhar.android:android-networking).
package com.androidnetworking.utils;

import com.androidnetworking.common.ANRequest;

import okhttp3.Response;

public final class SourceCloseUtil {

    public static void close(Response response, ANRequest request) {
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }
}
