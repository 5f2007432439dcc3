/*
 * Declares two callbacks that each receive a caller-supplied type string.
 */
package callback;

public interface DialogLockWarningListener {
    void onBoxNotAvailable(String type);

    void onCloseEndRental(String type);
}
