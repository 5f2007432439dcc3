/*
 * Broadcast receiver that on each broadcast asks ConnectivityManager for the active network and
 * passes the online result to one listener. The listener is held through a weak reference, so the
 * receiver does not keep it from being collected. setListener has to run before the first
 * broadcast, since onReceive reads listenerRef directly.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

class NetworkReceiver extends BroadcastReceiver
{
    private WeakReference<ConnectionListener> listenerRef;

    boolean isOnline(Context context)
    {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Online means an active network exists, is available and is connected; no active network
        // gives false.
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
    }

    void clearListener()
    {
        if (listenerRef != null)
        {
            // Clearing drops the listener, so later broadcasts are ignored while the reference
            // object stays set.
            listenerRef.clear();
        }
    }

    void setListener(ConnectionListener listener)
    {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        ConnectionListener listener = listenerRef.get();
        // The listener is null after clearListener or once it has been collected, and then the
        // broadcast is dropped.
        if (listener != null)
        {
            listener.onConnectionChanged(isOnline(context));
        }
    }

    interface ConnectionListener
    {
        void onConnectionChanged(boolean connected);
    }
}
