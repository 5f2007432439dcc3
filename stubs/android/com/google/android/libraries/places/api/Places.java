// Stand-in for the Places SDK (needs Play services and the network): initialize accepts any key; nothing else is used.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
