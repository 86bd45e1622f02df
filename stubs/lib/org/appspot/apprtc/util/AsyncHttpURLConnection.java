/*
 * Stand-in for org.appspot.apprtc.util.AsyncHttpURLConnection of the AppRTC client the voice chat
 * was made with (the client, with its custom additions, is served by no registry). It sends an
 * HTTP request and reports the answer; requests go out one after another, in the order they were
 * sent, on one request thread. The added static setRoomServer keeps the
 * room server that server-relative addresses (such as the websocket path a join answer names) are
 * resolved against.
 */
package org.appspot.apprtc.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpURLConnection {
    private static final int HTTP_TIMEOUT_MS = 8000;

    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    private static final ExecutorService requestThread = Executors.newSingleThreadExecutor();
    private static volatile String roomServer = null;

    private final String method;
    private final String url;
    private final String message;
    private final AsyncHttpEvents events;

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;
    }

    public static void setRoomServer(String server) {
        roomServer = server;
    }

    /** An absolute address for one the room server gave relative to itself. */
    public static String resolve(String address) {
        if (roomServer == null || address.contains("://")) {
            return address;
        }
        return URI.create(roomServer).resolve(address).toString();
    }

    public void send() {
        requestThread.execute(new Runnable() {
            @Override
            public void run() {
                sendHttpMessage();
            }
        });
    }

    private void sendHttpMessage() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            byte[] body = message == null ? new byte[0] : message.getBytes(StandardCharsets.UTF_8);
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : "
                        + connection.getHeaderField(null));
                connection.disconnect();
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            events.onHttpComplete(new String(response.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        }
    }
}
