/*
 * Stand-in data for the IM server (socket and HTTP): users, chats with their messages, messages
 * not yet delivered (offline) per user, deleted chats per user, uploaded pictures. Loaded from
 * /im-server/seed.json; everything the socket relays or the HTTP side receives changes it.
 */
package com.elveza.imserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImStore {

    /** One chat message; body holds the ChatMessageBody fields (msgId, timestamp, msgType, content, ...). */
    public static class Message {
        public final String chatId;
        public final String from;
        public final String to;
        public final JsonObject body;

        Message(String chatId, String from, String to, JsonObject body) {
            this.chatId = chatId;
            this.from = from;
            this.to = to;
            this.body = body;
        }

        public String msgId() {
            return body.get("msgId").getAsString();
        }

        public long timestamp() {
            return body.get("timestamp").getAsLong();
        }

        public int msgType() {
            return body.get("msgType").getAsInt();
        }

        public String content() {
            return body.has("content") ? body.get("content").getAsString() : null;
        }
    }

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Set<String> follows = new HashSet<>(); // "a>b": a follows b
    private final Map<String, List<Message>> chats = new LinkedHashMap<>();
    private final Map<String, List<Message>> offline = new HashMap<>();
    private final Map<String, Set<String>> deleted = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<String[]> serviceAnswers = new ArrayList<>();
    private String serviceDefaultAnswer = "";

    private static ImStore shared;

    /** The one store of this process (the socket and HTTP stand-ins, and a CRM area answering from it). */
    public static synchronized ImStore shared() {
        if (shared == null) {
            shared = fromSeed();
        }
        return shared;
    }

    public static ImStore fromSeed() {
        ImStore store = new ImStore();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                ImStore.class.getResourceAsStream("/im-server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            store.users.put(u.getAsJsonObject().get("uid").getAsString(), u.getAsJsonObject());
        }
        for (JsonElement f : seed.getAsJsonArray("follows")) {
            store.follows.add(f.getAsJsonArray().get(0).getAsString() + ">" + f.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement c : seed.getAsJsonArray("chats")) {
            String chatId = c.getAsJsonObject().get("chatId").getAsString();
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject body = m.getAsJsonObject().deepCopy();
                String from = body.remove("from").getAsString();
                String to = body.remove("to").getAsString();
                store.add(new Message(chatId, from, to, body));
            }
        }
        for (JsonElement a : seed.getAsJsonArray("serviceAnswers")) {
            store.serviceAnswers.add(new String[]{a.getAsJsonObject().get("keyword").getAsString(),
                    a.getAsJsonObject().get("answer").getAsString()});
        }
        store.serviceDefaultAnswer = seed.get("serviceDefaultAnswer").getAsString();
        return store;
    }

    public synchronized void add(Message message) {
        List<Message> list = chats.computeIfAbsent(message.chatId, k -> new ArrayList<>());
        for (Message m : list) {
            if (m.msgId().equals(message.msgId())) {
                return;
            }
        }
        list.add(message);
        list.sort(Comparator.comparingLong(Message::timestamp));
        deleted.getOrDefault(message.from, new HashSet<>()).remove(message.chatId);
        deleted.getOrDefault(message.to, new HashSet<>()).remove(message.chatId);
    }

    /** The recipient was not connected: kept until it confirms over HTTP. */
    public synchronized void addOffline(Message message) {
        offline.computeIfAbsent(message.to, k -> new ArrayList<>()).add(message);
    }

    public synchronized List<Message> offline(String uid) {
        return new ArrayList<>(offline.getOrDefault(uid, new ArrayList<>()));
    }

    /** Drops the user's offline messages of the chat up to (and including) msgId. */
    public synchronized void confirmOffline(String uid, String chatId, String msgId) {
        List<Message> list = offline.get(uid);
        if (list == null) {
            return;
        }
        long upTo = Long.MIN_VALUE;
        for (Message m : list) {
            if (m.chatId.equals(chatId) && m.msgId().equals(msgId)) {
                upTo = m.timestamp();
            }
        }
        final long limit = upTo;
        list.removeIf(m -> m.chatId.equals(chatId) && m.timestamp() <= limit);
    }

    public synchronized List<Message> messages(String chatId) {
        return new ArrayList<>(chats.getOrDefault(chatId, new ArrayList<>()));
    }

    /** The user's chats that it has not deleted, newest last message first. */
    public synchronized List<String> chatsOf(String uid) {
        List<String> result = new ArrayList<>();
        Set<String> gone = deleted.getOrDefault(uid, new HashSet<>());
        for (Map.Entry<String, List<Message>> e : chats.entrySet()) {
            if (gone.contains(e.getKey()) || e.getValue().isEmpty()) {
                continue;
            }
            for (Message m : e.getValue()) {
                if (uid.equals(m.from) || uid.equals(m.to)) {
                    result.add(e.getKey());
                    break;
                }
            }
        }
        result.sort((a, b) -> Long.compare(last(b).timestamp(), last(a).timestamp()));
        return result;
    }

    public synchronized Message last(String chatId) {
        List<Message> list = chats.get(chatId);
        return list.get(list.size() - 1);
    }

    public synchronized void deleteChat(String uid, String chatId) {
        deleted.computeIfAbsent(uid, k -> new HashSet<>()).add(chatId);
    }

    public synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    public synchronized boolean follows(String a, String b) {
        return follows.contains(a + ">" + b);
    }

    /** The users who follow b. */
    public synchronized List<String> followers(String b) {
        List<String> found = new ArrayList<>();
        for (String f : follows) {
            if (f.endsWith(">" + b)) {
                found.add(f.substring(0, f.length() - b.length() - 1));
            }
        }
        return found;
    }

    public synchronized void putPicture(String path, byte[] data) {
        pictures.put(path, data);
    }

    public synchronized byte[] picture(String path) {
        return pictures.get(path);
    }

    /** The system helper's answer: the first seed answer whose keyword the question holds. */
    public synchronized String answer(String question) {
        for (String[] qa : serviceAnswers) {
            if (question != null && question.contains(qa[0])) {
                return qa[1];
            }
        }
        return serviceDefaultAnswer;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    static final Gson GSON = new Gson();
}
