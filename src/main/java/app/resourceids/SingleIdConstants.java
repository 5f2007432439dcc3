package app.resourceids;

// Generated resource identifier.
public final class SingleIdConstants {
    /**
     * Callers inline this compile-time constant, so recompile them after any change.
     */
    public static final int value = 2130903349;
}
