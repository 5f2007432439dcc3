/*
 * Drives the app under Robolectric in the order a device starts it. Loading the class starts the
 * backend once, so BACKEND holds its URL before any test code runs. launch() then builds the
 * providers, resolves the launcher and hands it to follow(). follow() keeps opening whatever
 * activity the app starts, through awaitStarted(), until a full second passes with none. In
 * between, awaitStarted(), settle() and click() all pump the one main looper, which is how the
 * backend's replies reach the app.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Runs the app as a device would: the local backend in-process, the manifest's content providers and launcher
 * first, then every activity the app starts, while the main looper handles the backend's replies.
 */
public final class AppRun {

    /** The local backend's base URL; started before anything reads app.api.ApiUrls. */
    public static final String BACKEND;

    static {
        try {
            BACKEND = backend.Backend.start(0);
        } catch (IOException e) {
            // An exception thrown here reaches the first user of AppRun as an
            // ExceptionInInitializerError that wraps this UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }

    private AppRun() {
    }

    /** Creates the manifest's content providers and its launcher activity, and follows the app until it settles. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        createProviders(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when no activity matches MAIN plus LAUNCHER, so the manifest
        // must declare a launcher activity for the next line to work.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Naming the class makes the Intent explicit, and open() needs that because it reads
        // getComponent().getClassName().
        main.setClassName(app, launcher.activityInfo.name);
        return follow(open(main));
    }

    /** Creates each content provider the manifest declares, as a device does when the app starts. */
    private static void createProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                // Passing the manifest's ProviderInfo to create() gives the provider the authority
                // and attributes that are declared for it.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the activities the app starts until none is started for a second; returns the last one. */
    public static Activity follow(Activity current) {
        Intent next;
        // Each pass waits up to 1000 ms, so following ends only after one whole second in which
        // nothing was started. An app that keeps starting activities keeps this loop going.
        while ((next = awaitStarted(1000)) != null) {
            // Implicit intents, which have no component, are taken off the queue but not opened,
            // because open() needs a class name.
            if (next.getComponent() != null) {
                current = open(next);
            }
        }
        // This is the last activity opened, or the argument itself when the app started nothing.
        return current;
    }

    /** Handles main-looper work (and the backend's replies) until the app starts an activity; null after timeoutMs. */
    public static Intent awaitStarted(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // Because this is a do-while loop, the looper is idled and the queue checked at least
        // once, even with a timeout of 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns from Robolectric's record, so
            // each started activity is seen only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // idle() runs only tasks that are already queued. The 10 ms sleep gives the backend
            // time to answer and post its reply before the next pass.
            pause();
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Handles main-looper work for a while, so that requests sent meanwhile are answered. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        } while (System.currentTimeMillis() < end);
    }

    /** Creates, starts and resumes the activity an Intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the returned activity
            // is attached to its window and laid out.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The looper is idled once, so handlers the click posted do run. Work that waits on a backend
     * reply still needs settle() or awaitStarted().
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Setting the interrupt flag again keeps the interruption visible to code that checks
            // it later, since the sleep cleared it.
            Thread.currentThread().interrupt();
        }
    }
}
