package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.v2_2;
import com.google.firebase.analytics.connector.internal.f_2;
import com.google.firebase.d_2;

import i5.s_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide connector: every event and user property passes the b_2 checks before it reaches
 * the measurement service.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    private static volatile AnalyticsConnector instance;
    final i6.a_2 measurement;
    final Map listeners;

    public static AnalyticsConnector initialize(d_2 firebaseApp, Context context, w8.d_2 subscriber) {
        s_2.j(firebaseApp);
        s_2.j(context);
        s_2.j(subscriber);
        s_2.j(context.getApplicationContext());
        // Double-checked locking on the volatile field. Only the first call builds the instance,
        // and later calls return it and ignore their arguments.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.v()) {
                        // The handler is registered before the instance is assigned. It takes the
                        // class lock, so a handler on another thread waits until initialization
                        // has finished.
                        subscriber.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.a_2)event.a()).a;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl)s_2.j(instance)).measurement.d(enabled);
                            }
                        });
                        // The default flag is only put in the bundle when v() is true; otherwise
                        // the bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.u());
                    }
                    instance = new AnalyticsConnectorImpl(
                            v2_2.s(context, null, null, null, bundle).p());
                }
            }
        }
        return instance;
    }

    AnalyticsConnectorImpl(i6.a_2 measurementService) {
        s_2.j(measurementService);
        this.measurement = measurementService;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public void logEvent(String origin, String name, Bundle param) {
        // A null bundle is replaced with an empty one, so the checks always get a bundle.
        param = param == null ? new Bundle() : param;
        // The checks run in order and any failure drops the event without a signal to the caller.
        if (!com.google.firebase.analytics.connector.internal.b_2.f(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.d(name, param)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.c(origin, name, param)) {
            return;
        }
        com.google.firebase.analytics.connector.internal.b_2.b(origin, name, param);
        this.measurement.a(origin, name, param);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (!com.google.firebase.analytics.connector.internal.b_2.f(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.g(origin, name)) {
            return;
        }
        this.measurement.c(origin, name, value);
    }

    @Override
    public AnalyticsHandle registerListener(final String origin, AnalyticsListener listener) {
        s_2.j(listener);
        if (!com.google.firebase.analytics.connector.internal.b_2.f(origin)) {
            return null;
        }
        // Only one listener per origin. A second registration returns null and keeps the first.
        if (this.hasListener(origin)) {
            return null;
        }
        i6.a_2 analytics = this.measurement;
        Object listenerImpl;
        // Only "fiam" and "clx" get a listener; any other origin returns null and nothing is
        // stored.
        if ("fiam".equals(origin)) {
            listenerImpl = new com.google.firebase.analytics.connector.internal.d_2(analytics, listener);
        } else if ("clx".equals(origin)) {
            listenerImpl = new f_2(analytics, listener);
        } else {
            listenerImpl = null;
        }
        if (listenerImpl != null) {
            this.listeners.put(origin, listenerImpl);
            // The returned handle has no methods, so it cannot remove the listener.
            return new AnalyticsHandle() {
            };
        } else {
            return null;
        }
    }

    private boolean hasListener(String event) {
        boolean found;
        // An empty origin never counts as registered.
        if (!event.isEmpty() && this.listeners.containsKey(event) && this.listeners.get(event) != null) {
            found = true;
        } else {
            found = false;
        }
        return found;
    }
}
