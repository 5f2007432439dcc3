// Stand-in for the LINKA lock SDK's LinkaAPIServiceConfig (BLE lock + vendor cloud): keeps the context and the app's protocol object.
package com.linka.linkaapikit.module.api;

import android.content.Context;

public final class LinkaAPIServiceConfig {
    private static Context context;
    private static Object protocol;

    private LinkaAPIServiceConfig() {
    }

    public static void initialize(Context context) {
        LinkaAPIServiceConfig.context = context.getApplicationContext();
    }

    public static void setAPIProtocol(Object protocol) {
        LinkaAPIServiceConfig.protocol = protocol;
    }
}
