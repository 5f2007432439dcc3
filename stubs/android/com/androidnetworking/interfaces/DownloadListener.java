// Stands in for Fast Android Networking's DownloadListener (com.amitshekhar.android:android-networking).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
