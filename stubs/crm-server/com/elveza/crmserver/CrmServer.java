/*
 * Stand-in for the CRM back end (a stand-in, not the real server): the staff API
 * (https://staffapi.example/), its public-key host (staffapi.crm.example), the IM data and image
 * hosts (imdata.crm.example, imimage.crm.example) and the H5 portal page (m.portal.example), all on
 * one com.sun.net.httpserver on 127.0.0.1 and a free port. The app reaches it through the system
 * property crm.server (read in ApiClient and HomeFragment).
 *
 * Data lives in memory, read from small seed files (/crm-server/<area>.json). Each area of the app
 * registers its endpoints from its own class (see start); a request body sent with "cipher: 1" is
 * decrypted with the DES key derived from the public key handed out by publicKey, as the app's
 * CryptoUtil and CommonParamsInterceptor do; api/* calls need a token issued by /token.
 */
package com.elveza.crmserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CrmServer implements Closeable {

    /** The system property the app reads its CRM address from. */
    public static final String SETTING = "crm.server";

    /** One area of endpoints; an area class has a public no-arg constructor. */
    public interface Area {
        void register(CrmServer server);
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<Call> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> data = new ConcurrentHashMap<>();
    private final JsonObject core;
    private final String publicKey;
    private final String desKey;
    private final byte[] tokenSecret;

    private CrmServer() throws IOException {
        core = seed("core");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
            desKey = md5Hex(publicKey).substring(0, 8);
            tokenSecret = md5Hex(publicKey + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts the stand-in with every area of the app. */
    public static CrmServer start() throws IOException {
        CrmServer server = new CrmServer();
        for (Area area : new Area[]{new CoreArea(), new CustomerArea(), new TaskArea(), new WorkOrderArea(),
                new PersonalArea(), new ReportArea(), new CounselorArea(), new CallArea(), new ImArea()}) {
            area.register(server);
        }
        server.http.start();
        return server;
    }

    /** Base URL for the crm.server property, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    // ---- for the areas ----

    public HttpServer http() { return http; } // for an area serving files: bytes, under a path prefix

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    private void route(String method, String path, Handler handler) {
        if (routes.putIfAbsent(method + " " + path, handler) != null) {
            throw new IllegalStateException("registered twice: " + method + " " + path);
        }
    }

    /** Reads /crm-server/<name>.json from the class path. */
    public JsonObject seed(String name) throws IOException {
        try (InputStream in = CrmServer.class.getResourceAsStream("/crm-server/" + name + ".json")) {
            if (in == null) {
                throw new IOException("no seed file /crm-server/" + name + ".json");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The live data of a seed file, read once and shared by every area of this server: what one area
     * changes (a reminder marked done, a work order closed) the others read.
     */
    public JsonObject data(String name) throws IOException {
        JsonObject live = data.get(name);
        if (live == null) {
            live = seed(name);
            JsonObject earlier = data.putIfAbsent(name, live);
            if (earlier != null) {
                live = earlier;
            }
        }
        return live;
    }

    /** The users (core.json): account, password, eid, passportId, realName, authorities, urlPermissions... */
    public JsonArray users() {
        return core.getAsJsonArray("users");
    }

    /** The push-centre messages (core.json), each with its owner's account. */
    public JsonArray messages() {
        return core.getAsJsonArray("messages");
    }

    public JsonObject user(String account) {
        for (JsonElement e : users()) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public String publicKey() {
        return publicKey;
    }

    /** Issues an access token: header.payload.signature, the payload base64url JSON. */
    public String issueToken(JsonObject user, long expiresInSeconds) {
        JsonObject payload = new JsonObject();
        payload.addProperty("authorities", user.get("authorities").getAsString());
        payload.addProperty("sub", user.get("account").getAsString());
        payload.addProperty("eid", user.get("eid").getAsString());
        payload.addProperty("passportId", user.get("passportId").getAsString());
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + expiresInSeconds);
        payload.addProperty("urlPermissions", user.get("urlPermissions").getAsString());
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        String token = head + "." + body + "." + b64.encodeToString(sign(head + "." + body));
        tokens.put(token, user);
        return token;
    }

    /** Every call served so far, oldest first. */
    public List<Call> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last call to a path (e.g. "api/SubDeviceInfo"), or null. */
    public Call lastCall(String path) {
        List<Call> calls = received();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path().equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            received.add(call);
            Handler handler = routes.get(exchange.getRequestMethod() + " " + call.path());
            if (handler == null) {
                reply = Reply.raw(404, "{\"error\":\"no such endpoint\"}");
            } else if (call.path().startsWith("api/") && !call.path().startsWith("api/Image/") && call.user() == null) {
                reply = Reply.raw(401, "{\"error\":\"unauthorized\"}");
            } else {
                reply = handler.handle(call);
            }
        } catch (Exception e) {
            reply = Reply.raw(500, "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Call read(HttpExchange exchange) throws Exception {
        // "/token" and "publicKey" are served as "token" and "publicKey"
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] raw = readAll(exchange.getRequestBody());
        String cipher = exchange.getRequestHeaders().getFirst("cipher");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonElement body = null;
        if (raw.length > 0 && (contentType == null || !contentType.startsWith("multipart/"))) {
            body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if ("1".equals(cipher)) {
                String sealed = body.getAsJsonObject().get("encryptData").getAsString();
                body = new JsonParser().parse(decrypt(sealed));
            }
        }
        JsonObject user = null;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            JsonObject candidate = tokens.get(auth.substring(7).trim());
            if (candidate != null && !expired(auth.substring(7).trim())) {
                user = candidate;
            }
        }
        return new Call(exchange.getRequestMethod(), path, query, exchange.getRequestHeaders(), raw, body, user);
    }

    private boolean expired(String token) {
        String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
        return new JsonParser().parse(payload).getAsJsonObject().get("exp").getAsLong() * 1000 < System.currentTimeMillis();
    }

    private String decrypt(String sealed) throws Exception {
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey.getBytes(StandardCharsets.UTF_8), "DES"));
        return new String(des.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenSecret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
