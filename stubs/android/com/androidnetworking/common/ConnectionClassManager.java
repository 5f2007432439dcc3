// Stands in for Fast Android Networking's ConnectionClassManager (com.amitshekhar.android:android-networking):
// nothing here reads a connection class, so the samples are not kept.
package com.androidnetworking.common;

public class ConnectionClassManager {
    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public void updateBandwidth(long bytes, long timeInMs) {
    }
}
