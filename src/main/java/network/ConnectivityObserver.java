/*
 * Callback that is told whether the device is now connected.
 */
package network;

public interface ConnectivityObserver {

    void onConnectivityChanged(boolean connected);
}
