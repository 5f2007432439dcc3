/*
 * Holds four consecutive int identifiers as constants that callers copy in when they are compiled.
 */
package app.resourceids;

// Generated resource identifiers.
public final class QuadIdConstants {
    public static final int first = 2131296571;
    public static final int second = 2131296572;
    public static final int third = 2131296573;
    public static final int fourth = 2131296574;
}
