/*
 * Shared test side of the app's network and session setup, used by the settings and report tests.
 * backend() starts the local server. signIn() logs a user in through social_login and stores the
 * reply the way the app stores a login. call() makes blocking HTTP requests, and await() drains
 * the main looper until asynchronous replies have landed. Because call() builds every URL from
 * backend(), the server is started on first use even when no static block started it. Tests call
 * signIn before they build any activity.
 */
package com.solrevan.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;
import dc.LoginResponse;
import id.SessionManager;
import id.ToastUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The test side of a login: a user signed in with Google on the local backend, stored as the app stores a login.
 */
public final class SignedInUser {

    /**
     * One client is shared by every helper call across all tests in the JVM.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private SignedInUser() {
    }

    /** Starts the local backend (once per JVM); call before anything touches ApiUrls. */
    public static String backend() {
        try {
            // call() appends its path directly to the string returned here, so that string is the
            // base URL.
            return Backend.start(0);
        } catch (IOException e) {
            // Turns the checked IOException into an unchecked one so the method can be called from
            // the tests' static initialisers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in on the backend (social_login) and stores the login; returns the user id. The referral
     * question that follows a new user's sign-in counts as asked, so screens open as they do after it.
     */
    public static String signIn(String email) {
        // The google_id is built from the email, so the same email always signs in as the same
        // account; the name fields are fixed.
        LoginResponse login = new Gson().fromJson(call("social_login", "email_id", email, "google_id", "g-" + email,
                "first_name", "Alex", "last_name", "Rider"), LoginResponse.class);
        // Storing the login comes before saving the session, so the session is saved from the
        // login just stored.
        SessionManager.storeLogin(login);
        // Set after storeLogin, so whatever value storeLogin leaves in the flag is overridden
        // before any screen opens.
        ToastUtils.isReferralPopupPending = false;
        new SessionManager(RuntimeEnvironment.getApplication()).saveSession();
        // Returns the id from the first user_data entry; a reply without user data throws here.
        return login.getUserData().get(0).getUserId();
    }

    /** A GET of path (no values) or a form POST of the values, straight to the backend. */
    public static JsonObject call(String path, String... keysAndValues) {
        // No separator is added, so path must be a bare endpoint name such as
        // "check_notification".
        Request.Builder request = new Request.Builder().url(backend() + path);
        // With no values the builder stays a GET; any values turn the request into a form POST.
        if (keysAndValues.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            // Arguments are read as key, value pairs: ("user_id", "7") adds user_id=7. An odd
            // count throws ArrayIndexOutOfBoundsException on the last key.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.add(keysAndValues[i], keysAndValues[i + 1]);
            }
            request.post(form.build());
        }
        // execute() blocks the test thread until the reply arrives, so callers need no looper
        // draining. try-with-resources closes the response after its body is read.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // The body is parsed as a JSON object whatever the HTTP status, so error replies reach
            // the caller as JSON too.
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock deadline 10 s from now; the condition is retried until it holds or this
        // passes.
        long end = System.currentTimeMillis() + 10000;
        // A condition that already holds returns at once, without draining the looper even once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs callbacks the app posted to the main looper from OkHttp's threads on the test
            // thread, so UI updates and saves can complete.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short pause gives background network threads time to deliver before the next
                // check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
