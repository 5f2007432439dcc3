/*
 * Runs the requests built by RequestFactory against a local HttpServer and reads them through
 * their RxJava string observables. The server echoes method, body and Authorization header, so
 * each assertion shows what the request actually sent. Successful replies are read with
 * blockingFirst, and failures are checked through a TestObserver as ANError values.
 */
package app.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.androidnetworking.error.ANError;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// the requests need no start-up of the app
@Config(application = Application.class)
public class RequestExecutorTest {
    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // replies "method:body:Authorization", with 404 for /missing
        server.createContext("/", exchange -> {
            byte[] reply = (exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes(), UTF_8)
                    + ":" + exchange.getRequestHeaders().getFirst("Authorization")).getBytes(UTF_8);
            // Any other path answers 200, so only /missing exercises the error route.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getReturnsTheBody() {
        String body = RequestFactory.newGetRequest(baseUrl + "/bookings").build().getStringObservable().blockingFirst();

        // Empty body and no header: getFirst returns null, which string concatenation prints as
        // null.
        assertEquals("GET::null", body);
    }

    @Test
    public void formPostSendsHeaderAndParametersAndReturnsTheBody() {
        String body = RequestFactory.newPostRequest(baseUrl + "/track_location")
                .setOkHttpClient(new OkHttpClient())
                .addHeaders("Authorization", "token-1")
                .addBodyParameter(Collections.singletonMap("user_id", "7"))
                .build().getStringObservable().blockingFirst();

        // The map becomes the url-encoded form body user_id=7, and the header reaches the server
        // unchanged.
        assertEquals("POST:user_id=7:token-1", body);
    }

    @Test
    public void httpErrorReachesOnErrorAsANErrorWithTheCode() {
        // errors() is read right after test() with no wait, so the request must finish during
        // subscription.
        TestObserver<String> observer = RequestFactory.newGetRequest(baseUrl + "/missing").build().getStringObservable().test();

        observer.assertNoValues();
        ANError error = (ANError) observer.errors().get(0);
        assertEquals(404, error.getErrorCode());
        // The 404 reply body stays available on the error.
        assertEquals("GET::null", error.getErrorBody());
    }

    @Test
    public void anUploadWithoutPartsReachesOnErrorAsANError() {
        TestObserver<String> observer = new TestObserver<>();
        RequestFactory.newUploadRequest(baseUrl + "/report_issue").build().getStringObservable().subscribe(observer);

        observer.assertNoValues();
        // Only the error type is checked, not its code or its message.
        observer.assertError(ANError.class);
    }
}
