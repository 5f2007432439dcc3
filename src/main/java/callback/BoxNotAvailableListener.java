/*
 * Declares a single no-argument callback, onBoxNotAvailable, for implementers to handle.
 */
package callback;

public interface BoxNotAvailableListener {
    void onBoxNotAvailable();
}
