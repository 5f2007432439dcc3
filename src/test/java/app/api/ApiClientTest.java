/*
 * Drives ApiClient against a local HttpServer that records every request body and answers with a
 * small JSON echoing the request path. Each listener appends one line to calls, holding method,
 * payload, tag and whether it ran on the main thread; awaitCalls pumps the main looper until the
 * expected number of lines has arrived. The tests pin how ApiClient routes results: a server reply
 * goes to onFailure or onTaggedFailure, and a refused connection goes to onSuccess, both on the
 * main thread.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String baseUrl;
    private final List<String> requestBodies = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl ends in a slash so the tests can append
        // bare paths.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO_8859_1 maps each byte to one char, so the multipart file bytes survive for the
            // contains checks.
            requestBodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] reply = ("{\"FLAG\":true,\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private final ApiResponseListener listener = new ApiResponseListener() {
        @Override
        public void onSuccess(String message, String tag) {
            calls.add("onSuccess|" + message + "|" + tag + "|" + onMain());
        }

        @Override
        public void onFailure(String body, String tag) {
            calls.add("onFailure|" + body + "|" + tag + "|" + onMain());
        }
    };

    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void awaitCalls(int count) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; each idle runs the callbacks queued on the main
        // looper. The final check wants the exact count, so an extra callback that has already
        // arrived also fails the test.
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, calls.size());
    }

    @Test
    public void serverReplyReachesOnFailureOnTheMainThread() throws Exception {
        // The body reaches onFailure verbatim, together with the tag and a true main-thread flag.
        ApiClient.get(null, baseUrl + "apiVersion", "version", listener);
        awaitCalls(1);
        assertEquals("onFailure|{\"FLAG\":true,\"path\":\"/apiVersion\"}|version|true", calls.get(0));
    }

    @Test
    public void refusedConnectionReachesOnSuccess() throws Exception {
        int closedPort;
        // Binding a socket to port 0 and closing it leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "7");
        ApiClient.postRequest(null, "http://127.0.0.1:" + closedPort + "/settings", params, "settings", listener);
        awaitCalls(1);
        // Only the prefix and the tag suffix are checked; the message between them is not
        // compared.
        assertTrue(calls.get(0), calls.get(0).startsWith("onSuccess|"));
        assertTrue(calls.get(0), calls.get(0).endsWith("|settings|true"));
    }

    @Test
    public void taggedRequestPostsTheFormAndRepliesThroughOnTaggedFailure() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile_number", "5550100");
        params.put("latitude", 52.5);
        // A null value must still put its key into the form.
        params.put("device_token", null);
        // The tagged overload hands back request code 103 and the tag along with the reply.
        ApiClient.postRequest(baseUrl + "mobile_singup", params, 103, "tag_email_signup", new TaggedErrorListener() {
            @Override
            public void onTaggedError(String message, int code, String tag) {
                calls.add("onTaggedError|" + message);
            }

            @Override
            public void onTaggedFailure(String body, int code, String tag) {
                calls.add("onTaggedFailure|" + body + "|" + code + "|" + tag + "|" + onMain());
            }
        });
        awaitCalls(1);
        assertEquals("onTaggedFailure|{\"FLAG\":true,\"path\":\"/mobile_singup\"}|103|tag_email_signup|true", calls.get(0));
        String form = requestBodies.get(0);
        assertTrue(form, form.contains("mobile_number=5550100"));
        assertTrue(form, form.contains("latitude=52.5"));
        assertTrue(form, form.contains("device_token="));
    }

    @Test
    public void multipartUploadCarriesTheFilePartAndTheFields() throws Exception {
        File image = folder.newFile("face.jpg");
        Files.write(image.toPath(), "JPEGDATA".getBytes(StandardCharsets.ISO_8859_1));
        Map<String, File> files = new HashMap<>();
        files.put("profile_image", image);
        Map<String, String> params = new HashMap<>();
        params.put("first_name", "Ada");
        ApiClient.multipartRequest(null, baseUrl + "edit_profile_new/id/7", files, params, "signup", listener);
        awaitCalls(1);
        // A multipart reply takes the same onFailure path as the other requests.
        assertTrue(calls.get(0), calls.get(0).startsWith("onFailure|"));
        String body = requestBodies.get(0);
        // The part name comes from the files map key, and the filename from the File itself.
        assertTrue(body, body.contains("name=\"profile_image\"; filename=\"face.jpg\""));
        assertTrue(body, body.contains("JPEGDATA"));
        assertTrue(body, body.contains("name=\"first_name\""));
        assertTrue(body, body.contains("Ada"));
    }
}
