/*
 * Runs NetworkUtils against a real local HTTP server started before each test and stopped after
 * it. The /echo handler answers with the request method, the Content-Type header, the raw body and
 * a fixed non-ASCII tail, so one assertion checks both how the form was encoded and that the reply
 * was read as UTF-8. The /error handler answers 500 with no body. The tests expect postForm, post
 * and postRequest to send the same UTF-8 form with fields in insertion order, and expect an HTTP
 * error or a refused connection to come back as an empty string.
 */
package com.fenvoza.android.util;

import static org.junit.Assert.assertEquals;

import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.collection.ParamMap;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NetworkUtilsTest {

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back once the server has started;
        // a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before replying, so the echo holds the complete form.
            in.transferTo(body);
            String reply = exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + body.toString(StandardCharsets.UTF_8.name()) + "\n医学";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length, not the character count, is sent as the fixed content length.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.createContext("/error", exchange -> {
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsFieldsInOrderAsUtf8Form() {
        // The fields are added in a non-alphabetical order, so the expected body shows that this
        // order is kept.
        NameValueList<String, String> params = new NameValueList<String, String>();
        params.put("Command", "Login");
        params.put("JSON", "{\"Name\":\"张三 & co\"}");
        params.put("A", "1");

        String response = NetworkUtils.postForm(null, url + "/echo", params);

        // A space becomes "+", "&" inside a value becomes %26, and each of the two Chinese
        // characters becomes three percent-encoded UTF-8 bytes.
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8\n"
                + "Command=Login&JSON=%7B%22Name%22%3A%22%E5%BC%A0%E4%B8%89+%26+co%22%7D&A=1\n医学",
                response);
    }

    @Test
    public void postAndPostRequestSendTheSameForm() {
        // Key "z" is put before "b", and the expected body keeps that order rather than sorting
        // the keys.
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("z", "1");
        params.put("b", "书");
        String expected = "POST application/x-www-form-urlencoded; charset=UTF-8\n"
                + "z=1&b=%E4%B9%A6\n医学";

        assertEquals(expected, NetworkUtils.post(null, url + "/echo", params));
        assertEquals(expected, NetworkUtils.postRequest(null, url + "/echo", params));
    }

    @Test
    public void httpErrorGivesAnEmptyAnswer() {
        // Even an empty form gets an empty answer when the server replies 500.
        assertEquals("", NetworkUtils.postForm(null, url + "/error", new NameValueList<String, String>()));
    }

    @Test
    public void refusedConnectionGivesAnEmptyAnswer() throws Exception {
        // Binding port 0 and then closing the socket yields a port with no listener, so the
        // connection is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("", NetworkUtils.postForm(null, "http://127.0.0.1:" + port + "/echo",
                new NameValueList<String, String>()));
    }
}
