// Stand-in for the LINKA lock SDK's LogHelper.
package com.linka.linkaapikit.module.helpers;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
