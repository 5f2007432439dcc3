// Stands in for Fast Android Networking's UploadProgressListener (com.amitshekhar.android:android-networking).
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
