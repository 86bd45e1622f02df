/*
 * Stand-in for the IM HTTP servers (settings emim.IM_HTTP_BASE_URL, emim.IM_HTTP_IMAGE_SERVER and
 * emim.ICON_BASE_URL), on the data the IM socket stand-in keeps (ImStore). JSON POSTs answered
 * {code:0, data, message}:
 *   /getuserinfo {loginuserid, lookupuserid}        the looked-up user (nickName, follow marks, ...)
 *   /gethistorychats {userId, pageIndex, pageSize}  the user's chats, newest first, with their last message
 *   /gethistorymessages {userid, chatId, msgid, msgnum}  msgnum messages before msgid (or the newest)
 *   /getofflinemessages {userid}                    messages that arrived while the user was offline
 *   /confirmofflinemessages {chatId, msgId, userId} drops those up to msgId
 *   /deletehistorychats {userid, chatIds}           hides the chats from the user's history
 * and, for pictures: /api/Image/UploadImage?userid=&imagetype=&chatId=&msgId= (multipart) answers
 * {ResultStatus:0, ResultMsg, ResultObj:path}; /pic/thumbnailpic/<path>, /pic/originalpic/<path> serve
 * it; /avatar/<uid>/<size> serves a generated square. Mount with mount(server, store), or start()
 * for a server of its own on 127.0.0.1; respond() gives a data endpoint's answer to another server.
 */
package com.elveza.imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImHttpHandler implements HttpHandler {
    /** The context paths this handler serves. */
    public static final List<String> PATHS = Arrays.asList("/getuserinfo", "/gethistorychats", "/gethistorymessages",
            "/getofflinemessages", "/confirmofflinemessages", "/deletehistorychats", "/api/Image/UploadImage",
            "/pic/", "/avatar/");

    private final ImStore store;
    private final List<String> requests = new ArrayList<>();

    public ImHttpHandler(ImStore store) {
        this.store = store;
    }

    public static ImHttpHandler mount(HttpServer server, ImStore store) {
        ImHttpHandler handler = new ImHttpHandler(store);
        for (String path : PATHS) {
            server.createContext(path, handler);
        }
        return handler;
    }

    /** A server of its own on a free port of 127.0.0.1; its base URL is http://127.0.0.1:port. */
    public static HttpServer start(ImStore store) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mount(server, store);
        server.start();
        return server;
    }

    /** Paths requested so far (with the query), in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
        }
        byte[] in = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/pic/")) {
                String name = path.substring(path.indexOf('/', "/pic/".length()) + 1);
                byte[] data = store.picture(name);
                send(exchange, data == null ? 404 : 200, "image/" + suffix(name), data == null ? new byte[0] : data);
            } else if (path.startsWith("/avatar/")) {
                send(exchange, 200, "image/png", avatar(path.split("/")[2]));
            } else if (path.equals("/api/Image/UploadImage")) {
                upload(exchange, in);
            } else {
                String resp = respond(store, path, new String(in, StandardCharsets.UTF_8));
                send(exchange, 200, "application/json; charset=utf-8", resp.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The JSON answer of a data endpoint ("/getuserinfo", ...) to a JSON request body, for a server
     * that routes these paths itself (the CRM stand-in answers the app's own imdata calls this way).
     */
    public static String respond(ImStore store, String path, String body) {
        JsonObject req = body == null || body.isEmpty() ? new JsonObject()
                : new JsonParser().parse(body).getAsJsonObject();
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 0);
        resp.add("data", data(store, path, req));
        resp.addProperty("message", "ok");
        return resp.toString();
    }

    private static com.google.gson.JsonElement data(ImStore store, String path, JsonObject req) {
        switch (path) {
            case "/getuserinfo": {
                String login = str(req, "loginuserid");
                String lookup = str(req, "lookupuserid");
                JsonObject user = store.user(lookup);
                JsonObject data = new JsonObject();
                data.addProperty("nickName", user == null ? lookup : user.get("nickName").getAsString());
                data.addProperty("certificateNo", user == null ? "" : user.get("certificateNo").getAsString());
                data.addProperty("authenticated", user != null && user.get("authenticated").getAsBoolean());
                data.addProperty("userType", user == null ? 0 : user.get("userType").getAsInt());
                data.addProperty("followed", store.follows(login, lookup));
                data.addProperty("follower", store.follows(lookup, login));
                return data;
            }
            case "/gethistorychats": {
                String uid = str(req, "userId");
                int index = Math.max(1, req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 1);
                int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 20;
                List<String> chats = store.chatsOf(uid);
                JsonArray array = new JsonArray();
                for (int i = (index - 1) * size; i < Math.min(chats.size(), index * size); i++) {
                    ImStore.Message last = store.last(chats.get(i));
                    array.add(session(last.chatId, last.from, last.to, java.util.Collections.singletonList(last)));
                }
                return array;
            }
            case "/gethistorymessages": {
                String chatId = str(req, "chatId");
                String before = str(req, "msgid");
                int count = req.has("msgnum") ? req.get("msgnum").getAsInt() : 20;
                List<ImStore.Message> all = store.messages(chatId);
                int end = all.size();
                if (before != null && !before.isEmpty()) {
                    end = 0;
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).msgId().equals(before)) {
                            end = i;
                        }
                    }
                }
                return sessions(all.subList(Math.max(0, end - count), end));
            }
            case "/getofflinemessages":
                return sessions(store.offline(str(req, "userid")));
            case "/confirmofflinemessages":
                store.confirmOffline(str(req, "userId"), str(req, "chatId"), str(req, "msgId"));
                return new JsonObject();
            case "/deletehistorychats": {
                JsonArray array = new JsonArray();
                for (String chatId : str(req, "chatIds").split(",")) {
                    store.deleteChat(str(req, "userid"), chatId.trim());
                    JsonObject d = new JsonObject();
                    d.addProperty("deleteState", 1);
                    d.addProperty("message", chatId.trim());
                    array.add(d);
                }
                return array;
            }
            default:
                throw new IllegalArgumentException("no such endpoint " + path);
        }
    }

    /** Messages as ChatSessions: one per chat and sender, in time order. */
    private static JsonArray sessions(List<ImStore.Message> messages) {
        Map<String, List<ImStore.Message>> groups = new LinkedHashMap<>();
        for (ImStore.Message m : messages) {
            groups.computeIfAbsent(m.chatId + "\n" + m.from + "\n" + m.to, k -> new ArrayList<>()).add(m);
        }
        JsonArray array = new JsonArray();
        for (List<ImStore.Message> group : groups.values()) {
            ImStore.Message first = group.get(0);
            array.add(session(first.chatId, first.from, first.to, group));
        }
        return array;
    }

    private static JsonObject session(String chatId, String from, String to, List<ImStore.Message> messages) {
        JsonObject session = new JsonObject();
        session.addProperty("chatId", chatId);
        session.addProperty("from", from);
        session.addProperty("to", to);
        JsonArray bodies = new JsonArray();
        for (ImStore.Message m : messages) {
            bodies.add(m.body);
        }
        session.add("messages", bodies);
        return session;
    }

    private void upload(HttpExchange exchange, byte[] in) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String raw = new String(in, StandardCharsets.ISO_8859_1);
        int start = raw.indexOf("\r\n\r\n", raw.indexOf(boundary)) + 4;
        int end = raw.indexOf("\r\n" + boundary, start);
        byte[] file = Arrays.copyOfRange(in, start, end);
        String path = query.get("chatId") + "/" + query.get("msgId") + "." + query.get("imagetype");
        store.putPicture(path, file);
        JsonObject resp = new JsonObject();
        resp.addProperty("ResultStatus", 0);
        resp.addProperty("ResultMsg", "ok");
        resp.addProperty("ResultObj", path);
        send(exchange, 200, "application/json; charset=utf-8", resp.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] avatar(String uid) throws IOException {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x3381E3 ^ (uid.hashCode() & 0x7F7F7F));
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "jpeg" : name.substring(dot + 1);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
