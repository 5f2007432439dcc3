// Stand-in for Firebase Analytics' connector checks (obfuscated classes of play-services-measurement-api).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class b_2 {
    // The Firebase SDKs that log through the connector.
    private static final List<String> ORIGINS = Arrays.asList("fcm", "fiam", "fdl", "clx", "frc");
    // Letters, digits and underscores, starting with a letter; the SDKs' own names start with "_".
    private static final Pattern NAME = Pattern.compile("_?[A-Za-z][A-Za-z0-9_]*");
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");

    public static boolean f(String origin) {
        return ORIGINS.contains(origin);
    }

    // An event name of at most 40 characters, with at most 25 parameters named by the same rule.
    public static boolean d(String name, Bundle params) {
        if (!isName(name, 40) || params.size() > 25) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!isName(key, 40)) {
                return false;
            }
        }
        return true;
    }

    // Parameter values are numbers or texts of at most 100 characters.
    public static boolean c(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String ? ((String) value).length() > 100 : !(value instanceof Number)) {
                return false;
            }
        }
        return true;
    }

    // Marks the event with the origin that logged it.
    public static void b(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }

    // A user property name of at most 24 characters.
    public static boolean g(String origin, String name) {
        return isName(name, 24);
    }

    private static boolean isName(String name, int maxLength) {
        if (name == null || name.length() > maxLength || !NAME.matcher(name).matches()) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
