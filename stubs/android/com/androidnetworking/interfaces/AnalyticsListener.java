// Stands in for Fast Android Networking's AnalyticsListener (com.amitshekhar.android:android-networking); the app listens to nothing on it.
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
}
