// Stands in for Fast Android Networking's ConnectionClassManager (com.amitshekhar.android:android-networking).
package com.androidnetworking.common;

public class ConnectionClassManager {
    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();
    private double averageKbps;
    private long samples;

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateBandwidth(long bytes, long timeInMs) {
        if (timeInMs <= 0 || bytes <= 0) {
            return;
        }
        samples++;
        averageKbps += (bytes * 8.0 / timeInMs - averageKbps) / samples;
    }
}
