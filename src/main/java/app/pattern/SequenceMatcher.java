package app.pattern;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

public interface SequenceMatcher {

    /**
     * Tests input against the pattern text taken from source. CachedPatternMatcher shows how
     * allowPrefixMatch is applied.
     */
    boolean matches(CharSequence input, PhoneNumberDesc source, boolean allowPrefixMatch);

}
