/*
 * Process-wide relay of connectivity changes: init registers one receiver on the application, and
 * each change it reports reaches every observer added through addListener. init must run first,
 * since it sets the receiver's listener.
 */
package network;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered observer when the connection comes or goes.
 */
public class NetworkMonitor implements NetworkReceiver.ConnectionListener {

    private static NetworkMonitor instance;

    private final NetworkReceiver receiver = new NetworkReceiver();
    private final List<ConnectivityObserver> observers = new ArrayList<>();

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public static void init(Application application) {
        NetworkMonitor monitor = getInstance();
        monitor.receiver.setListener(monitor);
        // Registered on the Application, so it lives as long as the process rather than any one
        // screen.
        application.registerReceiver(monitor.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(ConnectivityObserver observer) {
        observers.add(observer);
    }

    public void removeListener(ConnectivityObserver observer) {
        observers.remove(observer);
    }

    /**
     * Drops every observer but leaves the receiver registered.
     */
    public void releaseMemory() {
        observers.clear();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // Iterates a copy so an observer can remove itself during its callback without disturbing
        // the loop.
        for (ConnectivityObserver observer : new ArrayList<>(observers)) {
            observer.onConnectivityChanged(connected);
        }
    }
}
