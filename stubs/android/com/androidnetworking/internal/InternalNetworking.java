// Stands in for Fast Android Networking's InternalNetworking (com.amitshekhar.android:android-networking).
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class InternalNetworking {

    /**
     * Default OkHttp timeouts here, unlike the library's 60-second client.
     */
    public static OkHttpClient sHttpClient = new OkHttpClient();

    public static void addHeadersToRequestBuilder(Request.Builder builder, ANRequest request) {
        builder.headers(request.getHeaders());
    }
}
