package app.pattern;

import ze.f_2;

public interface SequenceMatcher {

    /**
     * Tests input against the pattern text taken from source. CachedPatternMatcher shows how
     * fullMatch is applied.
     */
    boolean matches(CharSequence input, f_2 source, boolean fullMatch);

}
