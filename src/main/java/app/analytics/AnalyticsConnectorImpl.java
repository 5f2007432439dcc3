/*
 * Builds one shared connector per process with double-checked locking, backed by an
 * AppMeasurementSdk made from the given context and an options bundle. For the default app it also
 * subscribes to data collection default changes and passes each new enabled flag to the
 * measurement service under the class lock. Events and user properties must pass static checks,
 * run in a fixed order, and a rejected call returns with no error. Listeners sit in a concurrent
 * map keyed by origin, with at most one per origin, and only "fiam" and "clx" get one.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.ClxListener;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide connector: every event and user property passes the zzc checks before it reaches
 * the measurement service.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that a thread reading instance in the unlocked null check sees a fully built
     * object once it is published.
     */
    private static volatile AnalyticsConnector instance;
    final AppMeasurementSdk measurement;
    /**
     * Maps each origin string to the listener object built for it in registerListener.
     */
    final Map listeners;

    public static AnalyticsConnector initialize(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        // The application context must be non-null, though only context itself is passed on to
        // AppMeasurementSdk.getInstance.
        Preconditions.checkNotNull(context.getApplicationContext());
        // The unlocked check skips locking once the instance exists, and the check inside the lock
        // stops two threads that both saw null from building two connectors. Later calls return
        // the first instance whatever app, context or subscriber they pass.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Runnable::run delivers each change on the publishing thread. The handler
                        // takes the same class lock as creation, so a change from another thread
                        // waits until instance is assigned.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().enabled;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl)Preconditions.checkNotNull(instance)).measurement.setMeasurementEnabled(enabled);
                            }
                        });
                        // The default flag is only put in the bundle when isDefaultApp() is true; otherwise
                        // the bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(
                            AppMeasurementSdk.getInstance(context, null, null, null, bundle));
                }
            }
        }
        return instance;
    }

    AnalyticsConnectorImpl(AppMeasurementSdk measurementService) {
        Preconditions.checkNotNull(measurementService);
        this.measurement = measurementService;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public void logEvent(String origin, String name, Bundle param) {
        // A null bundle becomes an empty one, so the checks, apply and logEvent all receive a
        // non-null bundle.
        param = param == null ? new Bundle() : param;
        // Three checks run in this order, and the first that fails drops the event silently.
        if (!com.google.firebase.analytics.connector.internal.zzc.zzd(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.zzc.zzb(name, param)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.zzc.zza(origin, name, param)) {
            return;
        }
        // Runs only after all three checks pass, on the same bundle that is logged next, so
        // whatever it puts in the bundle is what gets logged.
        com.google.firebase.analytics.connector.internal.ClxEventParams.apply(origin, name, param);
        this.measurement.logEvent(origin, name, param);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (!com.google.firebase.analytics.connector.internal.zzc.zzd(origin)) {
            return;
        }
        // The value itself is not checked here and is passed on unchanged.
        if (!com.google.firebase.analytics.connector.internal.zzc.zze(origin, name)) {
            return;
        }
        this.measurement.setUserProperty(origin, name, value);
    }

    @Override
    public AnalyticsHandle registerListener(final String origin, AnalyticsListener listener) {
        // A null listener throws before any origin check, while a rejected origin returns null
        // rather than throwing.
        Preconditions.checkNotNull(listener);
        if (!com.google.firebase.analytics.connector.internal.zzc.zzd(origin)) {
            return null;
        }
        // A second registration for an origin that already has a listener returns null and keeps
        // the first listener.
        if (this.hasListener(origin)) {
            return null;
        }
        AppMeasurementSdk analytics = this.measurement;
        Object listenerImpl;
        // Any other origin that passes the check gets no listener, nothing is stored and null is
        // returned.
        if ("fiam".equals(origin)) {
            listenerImpl = new com.google.firebase.analytics.connector.internal.FiamListener(analytics, listener);
        } else if ("clx".equals(origin)) {
            listenerImpl = new ClxListener(analytics, listener);
        } else {
            listenerImpl = null;
        }
        if (listenerImpl != null) {
            this.listeners.put(origin, listenerImpl);
            // The handle has no members and holds no reference to the origin or listener.
            return new AnalyticsHandle() {
            };
        } else {
            return null;
        }
    }

    private boolean hasListener(String origin) {
        boolean found;
        // An empty origin always yields false, and otherwise an origin counts only when the map
        // holds a non-null entry for it.
        if (!origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
            found = true;
        } else {
            found = false;
        }
        return found;
    }
}
