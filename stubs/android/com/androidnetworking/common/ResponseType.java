// Stands in for Fast Android Networking's ResponseType (com.amitshekhar.android:android-networking).
package com.androidnetworking.common;

public enum ResponseType {
    STRING
}
