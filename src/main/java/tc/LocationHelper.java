/*
 * Reads the device position from LocationManager once a listener is set. setOnLocationListener
 * reports the first cached fix it finds, then subscribes to live updates and registers itself on
 * the activity's lifecycle, which onPause uses to unsubscribe. Live fixes reach the same listener
 * through onLocationChanged. After a pause no further fixes arrive until setOnLocationListener is
 * called again.
 */
package tc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The device position: the last known fix at once (fromAuto true), then each fresh fix as the rider moves
 * (fromAuto false) until the activity pauses.
 */
public class LocationHelper implements LocationListener, DefaultLifecycleObserver {

    public interface OnLocationListener {
        void onLocation(double latitude, double longitude, boolean fromAuto);
    }

    private final Activity activity;
    private OnLocationListener listener;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        // The listener is kept even when permission is missing, but in that case it receives
        // nothing.
        this.listener = listener;
        // Either fine or coarse permission is enough to continue.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Enabled providers are tried in order, and only the first one that has a cached fix is
        // reported.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocation(last.getLatitude(), last.getLongitude(), true);
                break;
            }
        }
        // This loop runs at most once: updates come from the first enabled provider, at least 5000
        // ms and 10 m apart, on the main thread. With no enabled provider there are no updates and
        // no lifecycle observer. The cast requires the activity to be a LifecycleOwner.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 5000, 10, this, Looper.getMainLooper());
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
            break;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocation(location.getLatitude(), location.getLongitude(), false);
        }
    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
