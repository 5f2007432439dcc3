// Stands in for Fast Android Networking's AndroidNetworking (com.amitshekhar.android:android-networking), on OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.InternalNetworking;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    public static void initialize(Context context) {
        // The library also gives its client 60-second connect, read and write timeouts. This
        // client keeps OkHttp's defaults.
        InternalNetworking.sHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                .build();
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
