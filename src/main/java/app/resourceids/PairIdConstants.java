/*
 * Holds two int identifiers as constants that callers copy in when they are compiled.
 */
package app.resourceids;

// Generated resource identifiers.
public final class PairIdConstants {
    public static final int first = 2131493018;
    public static final int second = 2131493021;
}
