/*
 * Runs the real Firebase measurement SDK inside the test process and checks that an event and a
 * user property logged through AnalyticsConnectorImpl reach it. installMeasurement makes the
 * package manager and bind calls look as they would on a device; after that, FirebaseApp is
 * started and the connector is initialised on top of it. Results are read back through the
 * connector's measurement object, each on a helper thread while the main looper is pumped.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.measurement.AppMeasurementService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages): FirebaseApp and the measurement SDK are process-wide singletons.
@Config(application = Application.class, instrumentedPackages = "app.analytics")
public class AnalyticsConnectorImplTest {
    private final Application context = RuntimeEnvironment.getApplication();

    // What the manifest merger would bring from the Play services AARs, and the local measurement service bound in-process.
    private void installMeasurement() {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        // The services and the receiver below all point at this ApplicationInfo and its metaData.
        ApplicationInfo app = packageManager.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        app.metaData = new Bundle();
        // Set from the library's own google_play_services_version resource, so the two values
        // always match.
        app.metaData.putInt("com.google.android.gms.version",
                context.getResources().getInteger(com.google.android.gms.common.R.integer.google_play_services_version));
        for (String name : new String[]{"AppMeasurementService", "AppMeasurementJobService"}) {
            ServiceInfo service = new ServiceInfo();
            service.packageName = context.getPackageName();
            service.name = "com.google.android.gms.measurement." + name;
            service.applicationInfo = app;
            packageManager.addOrUpdateService(service);
        }
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = context.getPackageName();
        receiver.name = "com.google.android.gms.measurement.AppMeasurementReceiver";
        receiver.applicationInfo = app;
        packageManager.addOrUpdateReceiver(receiver);
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent start = new Intent("com.google.android.gms.measurement.START");
        // Binding to AppMeasurementService now yields the binder of a service created in-process
        // with the START intent.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, AppMeasurementService.class),
                Robolectric.buildService(AppMeasurementService.class, start).create().get().onBind(start));
    }

    @Test
    public void logsEventAndUserProperty() throws Exception {
        // Must run before initializeApp so that the package info is in place when Firebase starts.
        installMeasurement();
        FirebaseApp firebaseApp = FirebaseApp.initializeApp(context);
        AnalyticsConnectorImpl connector = (AnalyticsConnectorImpl)
                AnalyticsConnectorImpl.initialize(firebaseApp, context, firebaseApp.get(Subscriber.class));
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Events with origin auto are skipped, so only the test's own events are queued, formatted
        // as origin:name:bike.
        connector.measurement.registerOnMeasurementEventListener((origin, name, params, timestamp) -> {
            if (!"auto".equals(origin)) {
                events.add(origin + ":" + name + ":" + params.getString("bike"));
            }
        });
        Bundle params = new Bundle();
        params.putString("bike", "42");

        connector.logEvent("fcm", "ride_started", params);
        connector.setUserProperty("fcm", "plan", "gold");

        // poll waits up to 20 s and yields null on timeout, which fails the comparison.
        assertEquals("fcm:ride_started:42", whileIdling(() -> events.poll(20, TimeUnit.SECONDS)));
        // The property map must hold exactly plan=gold.
        assertEquals(Collections.singletonMap("plan", "gold"),
                whileIdling(() -> connector.measurement.getUserProperties(null, null, false)));
    }

    // The measurement service connects through the main looper, so it runs while a helper thread waits.
    private static <T> T whileIdling(Callable<T> call) throws Exception {
        // Loops until the task is done, idling the main looper every 10 ms. task.get then returns
        // the result, or rethrows the call's exception wrapped in ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get();
    }
}
