/*
 * Runs HttpServiceClient against a local JDK HttpServer that echoes each request back, under
 * BundledHttpClientRunner. The tests show method code 1 sending a GET with the parameters in the
 * query, and code 2 a POST with them as a form body.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(BundledHttpClientRunner.class)
public class HttpServiceClientTest {

    private HttpServer server;
    private String base;

    /** Answers every request with its method, query and body, so a test sees what was sent. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual one is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // A request without a query yields the word null from getRawQuery, and an empty body
            // leaves a trailing space; the expected strings in the tests include both.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsParamsAsQueryAndPostAsFormBody() {
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
        HttpServiceClient client = new HttpServiceClient();
        // The space in "x y" arrives form-encoded as a plus sign.
        assertEquals("GET a=1&b=x+y ", client.makeServiceCallWithParams(base, 1, params));
        assertEquals("GET null ", client.makeServiceCall(base, 1));
        assertEquals("POST null a=1&b=x+y", client.makeServiceCallWithParams(base, 2, params));
    }

    @Test
    public void failedRequestReturnsNullNotTheLastResponseRead() {
        HttpServiceClient client = new HttpServiceClient();
        assertNotNull(client.makeServiceCall(base, 1));
        // With the server stopped, the second call cannot connect, and the null result shows the
        // client does not hand back the first response.
        server.stop(0);
        assertNull(client.makeServiceCall(base, 1));
    }
}
