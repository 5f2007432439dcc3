// Stand-in for Firebase Analytics' connector listener of the "fiam" origin (obfuscated in play-services-measurement-api).
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.analytics.AnalyticsListener;

public final class FiamListener {
    public FiamListener(AppMeasurementSdk measurement, AnalyticsListener listener) {
    }
}
