/*
 * Exercises TransportBackend against a local HttpServer: /moved answers 302 pointing at /log, /log
 * records the gunzipped request and replies with a gzipped JSON body, and /busy answers 503. The
 * first test sends through the backend directly; the second goes through a TaskDispatcher and
 * checks that failures come back as status codes instead of exceptions. requests collects only
 * what /log received, so an empty list proves that none of the failing calls reached it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import encoders.JsonDataEncoderBuilder;
import json.JsonEncoder;
import transport.TransportBackend;

@RunWith(RobolectricTestRunner.class)
public class TransportUploadTest {
    private final List<String> requests = new ArrayList<>();
    private final TransportBackend backend = new TransportBackend(5000, new JsonEncoder(new JsonDataEncoderBuilder()));
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", url("/log").toString());
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/log", exchange -> {
            requests.add(describe(exchange));
            // The reply carries an unrelated field and the wait time as a quoted string, so the
            // test shows the backend skips unknown keys and parses 3600 from text.
            byte[] body = gzip("{\"other\":[1],\"nextRequestWaitMillis\":\"3600\"}");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/busy", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private URL url(String path) {
        try {
            return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String describe(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The request body is read through GZIPInputStream, so the recorded body exists only if
        // the backend gzipped it.
        try (GZIPInputStream in = new GZIPInputStream(exchange.getRequestBody())) {
            in.transferTo(body);
        }
        return exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent")
                + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                + " " + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key")
                + " " + body.toString(StandardCharsets.UTF_8.name());
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer before the bytes are taken.
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void uploadFollowsTheRedirectPostsGzippedJsonAndReadsTheNextRequestTime() {
        TransportBackend.Response response = backend.send(new TransportBackend.Request(url("/moved"), "key-1",
                Collections.singletonMap("logRequest", Collections.singletonList(Collections.singletonMap("source", 5)))));

        assertEquals(200, response.code);
        assertNull(response.redirectUrl);
        assertEquals(3600L, response.nextRequestMillis);
        assertEquals(Collections.singletonList(
                "POST datatransport/3.0.0 android/ application/json key-1 {\"logRequest\":[{\"source\":5}]}"), requests);
    }

    @Test
    public void failuresComeBackAsStatusCodes() throws IOException {
        int closedPort;
        // A socket opened on port 0 and closed again leaves a port that is most likely unused, so
        // connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TaskDispatcher post = new TaskDispatcher(backend);

        assertEquals(503, ((TransportBackend.Response) post.apply(new TransportBackend.Request(url("/busy"), null, Collections.emptyMap()))).code);
        // A UUID body yields 400, and since requests stays empty, this 400 is produced without any
        // request reaching /log.
        assertEquals(400, ((TransportBackend.Response) post.apply(new TransportBackend.Request(url("/log"), null, UUID.randomUUID()))).code);
        // A refused connection comes back as 500.
        assertEquals(500, ((TransportBackend.Response) post.apply(new TransportBackend.Request(
                new URL("http://127.0.0.1:" + closedPort + "/log"), null, Collections.emptyMap()))).code);
        assertEquals(Collections.emptyList(), requests);
    }
}
