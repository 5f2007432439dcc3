package app.pattern;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;
import com.google.i18n.phonenumbers.internal.RegexCache;

public final class CachedPatternMatcher implements SequenceMatcher {
    /**
     * Compiled patterns are reused through a cache created with size 100.
     */
    private final RegexCache patternCache = new RegexCache(100);

    private CachedPatternMatcher() {}

    public static SequenceMatcher create() {
        return new CachedPatternMatcher();
    }

    private static boolean matchPattern(CharSequence input, Pattern pattern, boolean allowPrefixMatch) {
        Matcher matcher = pattern.matcher(input);

        // The pattern must match from the start of the input; if it does not, the result is false
        // whatever allowPrefixMatch is.
        if (!matcher.lookingAt())
            return false;

        // When allowPrefixMatch is true, a prefix match is enough; when false, the whole input must
        // match. For example, \d+ against "12a" is true only with allowPrefixMatch.
        return matcher.matches() || allowPrefixMatch;
    }

    @Override
    public boolean matches(CharSequence input, PhoneNumberDesc source, boolean allowPrefixMatch) {
        String pattern = source.getNationalNumberPattern();

        // An empty pattern never matches, and it is never compiled or cached.
        if (pattern.length() == 0)
            return false;

        return matchPattern(input, this.patternCache.getPatternForRegex(pattern), allowPrefixMatch);
    }
}
