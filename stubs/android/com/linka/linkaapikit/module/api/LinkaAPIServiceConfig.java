// Stand-in for the LINKA lock SDK's LinkaAPIServiceConfig (BLE lock + vendor cloud): without the cloud there is
// nothing to set up with the context and the app's protocol object.
package com.linka.linkaapikit.module.api;

import android.content.Context;

public final class LinkaAPIServiceConfig {
    private LinkaAPIServiceConfig() {
    }

    public static void initialize(Context context) {
    }

    public static void setAPIProtocol(Object protocol) {
    }
}
