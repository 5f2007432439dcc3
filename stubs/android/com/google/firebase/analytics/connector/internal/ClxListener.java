// Stand-in for Firebase Analytics' connector listener of the "clx" origin (obfuscated in play-services-measurement-api).
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.analytics.AnalyticsListener;

public final class ClxListener {
    public ClxListener(AppMeasurementSdk measurement, AnalyticsListener listener) {
    }
}
