/*
 * Checks that the matcher from CachedPatternMatcher.create tests a number against a
 * PhoneNumberDesc's national pattern. With the third argument false the whole number must match;
 * with true, a match at the start is enough. It also checks that the compiled regex is kept in the
 * matcher's patternCache, which is reached by reflection with setAccessible.
 */
package app.pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;
import com.google.i18n.phonenumbers.internal.RegexCache;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CachedPatternMatcherTest {
    private final PhoneNumberDesc mobile = new PhoneNumberDesc().setNationalNumberPattern("6[1-5]\\d{7}");

    @Test
    public void matchesWholeNumberOrPrefixAndCachesThePattern() throws Exception {
        SequenceMatcher matcher = CachedPatternMatcher.create();

        assertTrue(matcher.matches("612345678", mobile, false));
        // Ten digits is one more than the nine the pattern allows, so the whole-number match
        // fails, while the prefix match on the next line succeeds.
        assertFalse(matcher.matches("6123456789", mobile, false));
        assertTrue(matcher.matches("6123456789", mobile, true));
        // A leading 7 fails even as a prefix, because the pattern must begin with 6.
        assertFalse(matcher.matches("712345678", mobile, true));

        // The private cache field and RegexCache.containsRegex are opened with setAccessible so
        // the test can see that the pattern string was stored.
        Field cacheField = CachedPatternMatcher.class.getDeclaredField("patternCache");
        cacheField.setAccessible(true);
        Method contains = RegexCache.class.getDeclaredMethod("containsRegex", String.class);
        contains.setAccessible(true);
        assertTrue((Boolean) contains.invoke(cacheField.get(matcher), "6[1-5]\\d{7}"));
    }

    @Test
    public void emptyPatternNeverMatches() {
        // A desc with no national pattern set must give false, even when prefix matching is
        // allowed.
        assertFalse(CachedPatternMatcher.create().matches("", new PhoneNumberDesc(), true));
    }
}
