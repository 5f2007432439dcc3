/*
 * Reads and writes string settings through AppUtils' shared preferences and editor, never
 * returning or storing null.
 */
package prefs;

import id.AppUtils;

/**
 * String settings in the app's "prefname" file (AppUtils.preferences / editor).
 */
public final class PreferenceHelper {

    public static String getString(String key, String defaultValue) {
        String value = AppUtils.preferences.getString(key, defaultValue);
        // A null default comes back as "".
        return value == null ? "" : value;
    }

    public static void putString(String key, String value) {
        // A null value is stored as "", so a later getString returns "" rather than the caller's
        // default, because the key now exists.
        AppUtils.editor.putString(key, value == null ? "" : value).commit();
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }
}
