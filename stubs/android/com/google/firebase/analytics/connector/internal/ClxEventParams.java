// Stand-in for the Firebase Analytics connector step that the served play-services-measurement-api does
// inline in its logEvent (obfuscated) and that its zzc checks lack: the "_ae" events of the "clx" origin get "_r" = 1.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class ClxEventParams {
    public static void apply(String origin, String name, Bundle params) {
        if ("clx".equals(origin) && "_ae".equals(name)) {
            params.putLong("_r", 1L);
        }
    }
}
