// Stands in for Fast Android Networking's Utils (com.amitshekhar.android:android-networking).
package com.androidnetworking.utils;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;

public final class Utils {

    // AnalyticsListener has no members here and no request carries one: there is nothing to send.
    public static void sendAnalytics(AnalyticsListener analyticsListener, long timeTakenInMillis, long bytesSent,
                                     long bytesReceived, boolean isFromCache) {
    }

    // ANError(Response) has already taken the code and the body from the response.
    public static ANError getErrorForServerResponse(ANError error, ANRequest request, int code) {
        return error;
    }

    // ANError(Throwable) already says "connectionError" with code 0.
    public static ANError getErrorForConnection(ANError error) {
        return error;
    }
}
