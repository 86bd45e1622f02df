/*
 * Stand-in for the IM HTTP servers (settings emim.IM_HTTP_BASE_URL, emim.IM_HTTP_IMAGE_SERVER and
 * emim.ICON_BASE_URL), on the data the IM socket stand-in keeps (ImStore); the CRM stand-in serves
 * them (its ImArea, and its CounselorArea for the two paths the app calls too). JSON POSTs answered
 * {code:0, data, message} by respond():
 *   /getuserinfo {loginuserid, lookupuserid}        the looked-up user (nickName, follow marks, ...)
 *   /gethistorychats {userId, pageIndex, pageSize}  the user's chats, newest first, with their last message
 *   /gethistorymessages {userid, chatId, msgid, msgnum}  msgnum messages before msgid (or the newest)
 *   /getofflinemessages {userid}                    messages that arrived while the user was offline
 *   /confirmofflinemessages {chatId, msgId, userId} drops those up to msgId
 *   /deletehistorychats {userid, chatIds}           hides the chats from the user's history
 * and, for pictures: api/Image/UploadImage?userid=&imagetype=&chatId=&msgId= (multipart) keeps the
 * picture and answers {ResultStatus:0, ResultMsg, ResultObj:path} (upload()); this handler serves it
 * as /pic/thumbnailpic/<path> and /pic/originalpic/<path>. The users have no avatar pictures.
 */
package com.elveza.imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Serves the pictures (/pic/...) where it is mounted. */
public class ImHttpHandler implements HttpHandler {
    private final ImStore store;
    private final List<String> requests = new ArrayList<>();

    public ImHttpHandler(ImStore store) {
        this.store = store;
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
        String name = path.substring(path.indexOf('/', "/pic/".length()) + 1);
        byte[] data = store.picture(name);
        send(exchange, data == null ? 404 : 200, "image/" + suffix(name), data == null ? new byte[0] : data);
    }

    /** The JSON answer of a data endpoint ("/getuserinfo", ...) to a JSON request body. */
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

    /** Keeps an uploaded picture (the file part of the multipart body) as chatId/msgId.type; the JSON answer. */
    public static String upload(ImStore store, String chatId, String msgId, String type, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int start = raw.indexOf("\r\n\r\n", raw.indexOf(boundary)) + 4;
        int end = raw.indexOf("\r\n" + boundary, start);
        String path = chatId + "/" + msgId + "." + type;
        store.putPicture(path, Arrays.copyOfRange(body, start, end));
        JsonObject resp = new JsonObject();
        resp.addProperty("ResultStatus", 0);
        resp.addProperty("ResultMsg", "ok");
        resp.addProperty("ResultObj", path);
        return resp.toString();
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
