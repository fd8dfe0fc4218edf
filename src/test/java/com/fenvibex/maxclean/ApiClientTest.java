/*
 * Tests ApiClient's GET and POST calls against a one-request HttpServer that binds the port the
 * shared backend used. Before each test the backend is stopped so serveOne can take its port, and
 * after each test it is rebuilt on that same port. The response handler puts a JSON or plain-text
 * reply in answer[0] and an error's status code in answer[1]. waitUntil polls the answered
 * callable until one of those slots is set. The server's handler records the request path, content
 * type and body, so each test can check what the client actually sent.
 */
package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;

import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private int port;
    /**
     * Slot 0 holds the success payload as a JSONObject or a String, and slot 1 holds the error
     * status as an Integer. Both start null, and JUnit builds a new instance for each test, so
     * nothing carries over between tests.
     */
    private final Object[] answer = new Object[2];

    private final ResponseHandler handler = new ResponseHandler() {
        @Override
        public void onJsonObject(JSONObject response) {
            answer[0] = response;
        }

        @Override
        public void onPlainText(String response) {
            answer[0] = response;
        }

        @Override
        public void onResponseError(String error, int statusCode, Map<String, String> headers, byte[] responseData) {
            // The missing-file and no-server tests assert 0 here, so failures that never got an
            // HTTP reply arrive with status 0.
            answer[1] = statusCode;
        }
    };

    private final Callable<Boolean> answered = new Callable<Boolean>() {
        public Boolean call() {
            // Either slot being set ends the wait. A call that reaches neither callback makes
            // waitUntil fail after its 15-second limit.
            return answer[0] != null || answer[1] != null;
        }
    };

    @Before
    public void stopBackend() throws Exception {
        // The port is saved before stopping because ApiClient's host property still points at it,
        // so a server bound here receives the client's requests.
        port = backend().getPort();
        backend().stop();
    }

    @After
    public void startBackend() throws Exception {
        // restartBackend builds a new BackendServer on the saved port, so the next test finds it
        // again.
        restartBackend();
    }

    /**
     * Slot 0 holds the request path and slot 1 holds its Content-Type. Both stay null when no
     * request arrives, which the missing-file test relies on.
     */
    private final String[] received = new String[2];
    private final byte[][] body = new byte[1][];

    // stands where the backend was, sends the request, answers it, and stops
    private void serveOne(final int status, final String reply, Runnable request) throws Exception {
        // Binding fails if anything still holds the port. A backlog of 0 lets HttpServer use its
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                received[0] = exchange.getRequestURI().getPath();
                received[1] = exchange.getRequestHeaders().getFirst("Content-Type");
                body[0] = exchange.getRequestBody().readAllBytes();
                // The declared length is reply.length() in chars, which equals the byte count only
                // for ASCII replies like the ones used here.
                exchange.sendResponseHeaders(status, reply.length());
                exchange.getResponseBody().write(reply.getBytes());
                exchange.close();
            }
        });
        server.start();
        try {
            request.run();
            // The wait sits inside the try so that stop(0) runs even when waitUntil times out.
            waitUntil(answered);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aPostWithAFileGoesOutAsMultipartAndReachesTheServerWhole() throws Exception {
        // Each byte is (i * 31) truncated, so the file holds every byte value, including CR, LF
        // and '-'. For example, i = 9 gives 279, which becomes 23. Any rewriting or truncation of
        // the body would therefore show up in the comparison.
        final byte[] photo = new byte[300 * 1024];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) (i * 31);
        }
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo);
        RequestParams params = new RequestParams();
        params.put("token", "t-1");
        params.getFileParams().put("photo", new RequestParams.FileEntry(file.getPath(), "photo.jpg", "image/jpeg"));
        serveOne(200, "{\"code\":\"001\"}", () -> ApiClient.post("upload_photo", params, false, handler));

        assertEquals("001", ((JSONObject) answer[0]).getString("code"));
        assertEquals("/api/upload_photo", received[0]);
        assertTrue(received[1].startsWith("multipart/form-data;boundary="));
        String boundary = received[1].substring(received[1].indexOf('=') + 1);
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets into
        // body[0].
        String text = new String(body[0], "ISO-8859-1");
        int start = text.indexOf("filename=\"photo.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
        assertTrue(start > 0);
        // This finds the blank line that ends the part's headers; adding 4 skips the CRLFCRLF and
        // lands on the first byte of the file.
        start = text.indexOf("\r\n\r\n", start) + 4;
        // The file content ends just before the CRLF that comes ahead of the next boundary
        // delimiter.
        int end = text.indexOf("\r\n--" + boundary, start);
        assertArrayEquals(photo, java.util.Arrays.copyOfRange(body[0], start, end));
        assertTrue(text.contains("name=\"token\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nt-1\r\n"));
        assertTrue(text.endsWith("--" + boundary + "--\r\n"));
    }

    @Test
    public void aPostWhoseFileIsMissingFailsWithoutReachingTheServer() throws Exception {
        RequestParams params = new RequestParams();
        params.getFileParams().put("photo", new RequestParams.FileEntry("no/such/photo.jpg", "photo.jpg", "image/jpeg"));
        serveOne(200, "{\"code\":\"001\"}", () -> ApiClient.post("upload_photo", params, false, handler));
        assertNull(answer[0]);
        // The wait ended through onResponseError with status 0, and no reply payload was set.
        assertEquals(0, answer[1]);
        // A null path shows that the server never received a request.
        assertNull(received[0]);
    }

    @Test
    public void anErrorStatusReachesOnResponseErrorAndPlainTextOnPlainText() throws Exception {
        serveOne(500, "down for maintenance", () -> ApiClient.get("promo", "ApiClientTest", null, false, handler));
        assertEquals(500, answer[1]);

        // Slot 1 is cleared so the second call's assertNull reflects only that call. Slot 0 is
        // still null because the 500 reply set only slot 1.
        answer[1] = null;
        serveOne(200, "maintenance done", () -> ApiClient.get("promo", "ApiClientTest", null, false, handler));
        assertEquals("maintenance done", answer[0]);
        assertNull(answer[1]);
    }

    @Test
    public void aGetWhosePathHasASpaceReachesThatPath() throws Exception {
        serveOne(200, "{\"code\":\"001\"}", () -> ApiClient.get("my order", "ApiClientTest", null, false, handler));
        // getPath returns the decoded path, so the space arrived in a form that decodes back to a
        // space.
        assertEquals("/api/my order", received[0]);
    }

    @Test
    public void aServerThatDoesntAnswerReachesOnResponseError() throws Exception {
        // serveOne is not used and @Before stopped the backend, so nothing listens on the port and
        // the connection itself fails.
        ApiClient.get("promo", "ApiClientTest", new RequestParams(), false, handler);
        waitUntil(answered);
        assertNull(answer[0]);
        assertEquals(0, answer[1]);
    }
}
