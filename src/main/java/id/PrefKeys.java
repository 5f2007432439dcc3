/*
 * Shared key names for stored settings and intent extras, so the code that writes a value and the
 * code that reads it use the same text.
 */
package id;

public final class PrefKeys {

    // The store prompt's "don't ask again" box writes one key and the rating dialog reads the other.
    public static final String KEY_TERMS_ACCEPTED = "PLAY_STORE_VALUE";
    /**
     * Holds the same string as KEY_TERMS_ACCEPTED, so a write through either name lands in one
     * entry.
     */
    public static final String PLAY_STORE_VALUE = KEY_TERMS_ACCEPTED;
    public static final String TERMS_ACCEPTED = "terms_accepted";
    public static final String TERMS_AGREED = "terms_agreed";
    public static final String EXTRA_MEMBERSHIP = "membership";
    public static final String EXTRA_LOGOUT = "logout";
}
