/*
 * Stand-in for the IM socket server (setting emim.IM_SOCKET). Plain java.net sockets on 127.0.0.1,
 * one thread per connection, speaking the IM frame protocol:
 *   frame = int32 bodyLength | int16 version | int16 cmd | int16 cc | u8 flag | u32 uuid | u8 lrc | body
 *   (big-endian; flag 0x02 = zlib body; a lone byte with the top bit set is a heartbeat)
 *   strings and byte arrays: u16 length (7FFF + int32 for long ones) then the bytes.
 * HANDSHAKE gets HANDSHAKE{serverKey, heartbeat, sessionId, expireTime}; BIND binds the connection to
 * the user (an older connection of the same user gets KICK and is closed) and gets OK; CHAT is kept
 * in the store, answered OK with the request's uuid and pushed (uuid 0) to the bound recipient, or
 * kept as its offline message; SERVICE is answered with the system helper's answers; a heartbeat byte
 * is echoed; any other command gets ERROR. Tests push as another user with chat() and push(),
 * service(), kick(), and drop a connection with disconnect().
 */
package com.elveza.imserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.InflaterInputStream;

/**
 * Accepts sockets on a pooled thread and gives each a Connection whose read loop decodes a frame
 * header, inflates a flagged body and hands command, uuid and body to handle(), which answers
 * through send() on the same socket. Replies, the heartbeat echo and pushes made from test threads
 * share one output stream per connection, so each writes its bytes under a lock on that stream.
 * The bound map ties each user to its current connection, and deliver() consults it, so a push
 * made while the recipient is not bound goes to the store's offline list instead of a socket.
 * Connection.close() drops the connection from connections, and from bound only while it is still
 * the one mapped there, so a newer connection of the same user stays bound. Call start(), give
 * address() to the app, and call close() last; it ends the accept loop and closes each open
 * connection.
 */
public class ImServer {
    /** The app's setting for the IM socket address. */
    public static final String SETTING = "emim.IM_SOCKET";

    static final int HEARTBEAT = 0x01, HANDSHAKE = 0x02, BIND = 0x05, ERROR = 0x0A, OK = 0x0B, KICK = 0x0D,
            CHAT = 0x13, SERVICE = 0x19;
    static final int TEXT = 1, PICTURE = 2, OPEN_ACCOUNT = 3, RANK_ANSWER = 7, VOICE_START = 8, VOICE_END = 9,
            ANSWER = 10;

    public final ImStore store;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Connection> bound = new ConcurrentHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<ImStore.Message> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger heartbeats = new AtomicInteger();
    private final AtomicInteger sessions = new AtomicInteger();
    private final AtomicInteger askIds = new AtomicInteger();
    private volatile boolean closed;

    private ImServer(ImStore store, ServerSocket serverSocket) {
        this.store = store;
        this.serverSocket = serverSocket;
    }

    /**
     * Starts on a free port of 127.0.0.1.
     */
    public static ImServer start(ImStore store) throws IOException {
        ImServer server = new ImServer(store, new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        server.pool.execute(server::acceptLoop);
        return server;
    }

    /** The value for the setting emim.IM_SOCKET. */
    public String address() {
        return "[IM]127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        closed = true;
        serverSocket.close();
        for (Connection c : connections) {
            c.close();
        }
        pool.shutdownNow();
    }

    /** CHAT messages received from clients, in order. */
    public List<ImStore.Message> received() {
        return new ArrayList<>(received);
    }

    public int heartbeats() {
        return heartbeats.get();
    }

    public boolean isBound(String uid) {
        return bound.containsKey(uid);
    }

    /** Waits until the user's client has bound (true) or ms have passed (false). */
    public boolean awaitBound(String uid, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!isBound(uid)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** Waits until no client is bound (true) or ms have passed (false). */
    public boolean awaitNoneBound(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!bound.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }

    /** Waits until a CHAT with a message of that content has been received. */
    public ImStore.Message awaitReceived(String content, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() <= end) {
            for (ImStore.Message m : received) {
                if (content.equals(m.content()) || content.equals(m.body.has("askId") ? m.body.get("askId").getAsString() : null)) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Another user's text message: stored and pushed to the recipient (or kept offline). */
    public ImStore.Message chat(String chatId, String from, String to, String text) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("msgType", TEXT);
        body.addProperty("content", text);
        return push(chatId, from, to, body);
    }

    /**
     * Another user's message of any type (body: msgType and that type's fields, as CHAT carries them,
     * e.g. voiceId, status, duration): given an id and the time, stored and pushed (or kept offline).
     */
    public ImStore.Message push(String chatId, String from, String to, JsonObject body) throws IOException {
        body.addProperty("msgId", "s-" + System.nanoTime());
        body.addProperty("timestamp", System.currentTimeMillis());
        ImStore.Message message = new ImStore.Message(chatId, from, to, body);
        store.add(message);
        deliver(message, encodeChat(message));
        return message;
    }

    /** A system helper answer pushed to the user; false when it is not connected. */
    public boolean service(String to, String question) throws IOException {
        Connection c = bound.get(to);
        if (c == null) {
            return false;
        }
        c.send(SERVICE, 0, encodeServiceAnswer(to, question, "s-" + System.nanoTime()));
        return true;
    }

    /** Kicks the user's connection (KICK push, then the socket is closed). */
    public boolean kick(String uid) throws IOException {
        Connection c = bound.remove(uid);
        if (c == null) {
            return false;
        }
        c.kick(uid);
        return true;
    }

    /** Closes the user's connection without a word, as a network loss would. */
    public boolean disconnect(String uid) {
        Connection c = bound.remove(uid);
        if (c == null) {
            return false;
        }
        c.close();
        return true;
    }

    private void deliver(ImStore.Message message, byte[] body) throws IOException {
        Connection c = bound.get(message.to);
        if (c != null) {
            c.send(CHAT, 0, body);
        } else {
            store.addOffline(message);
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = serverSocket.accept();
                Connection c = new Connection(socket);
                connections.add(c);
                pool.execute(c::readLoop);
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection {
        final Socket socket;
        final OutputStream out;
        volatile String uid;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void readLoop() {
            try {
                InputStream in = socket.getInputStream();
                while (true) {
                    int first = in.read();
                    if (first < 0) {
                        break;
                    }
                    if ((first & 0x80) != 0) {
                        heartbeats.incrementAndGet();
                        synchronized (out) {
                            out.write(0xDF);
                            out.flush();
                        }
                        continue;
                    }
                    byte[] rest = new byte[15];
                    new DataInputStream(in).readFully(rest);
                    DataInputStream header = new DataInputStream(new ByteArrayInputStream(concat(first, rest)));
                    int length = header.readInt();
                    header.readShort();
                    int cmd = header.readShort();
                    header.readShort();
                    int flag = header.readUnsignedByte();
                    long uuid = header.readInt() & 0xFFFFFFFFL;
                    byte[] body = new byte[length];
                    new DataInputStream(in).readFully(body);
                    if ((flag & 0x02) != 0) {
                        body = inflate(body);
                    }
                    handle(cmd, uuid, body);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        void handle(int cmd, long uuid, byte[] body) throws IOException {
            Reader r = new Reader(body);
            if (cmd == HANDSHAKE) {
                Writer w = new Writer();
                byte[] serverKey = new byte[16];
                new SecureRandom().nextBytes(serverKey);
                w.bytes(serverKey);
                w.u32(30);
                w.str("session-" + sessions.incrementAndGet());
                w.i64(System.currentTimeMillis() + 3600_000L);
                send(HANDSHAKE, uuid, w.toByteArray());
            } else if (cmd == BIND) {
                String user = r.str();
                Connection older = bound.put(user, this);
                this.uid = user;
                if (older != null && older != this) {
                    try {
                        older.kick(user);
                    } catch (IOException gone) {
                        // the older connection is gone already
                    }
                }
                send(OK, uuid, ok(BIND));
            } else if (cmd == CHAT) {
                List<ImStore.Message> messages = decodeChat(r);
                for (ImStore.Message m : messages) {
                    store.add(m);
                    received.add(m);
                }
                send(OK, uuid, ok(CHAT));
                for (ImStore.Message m : messages) {
                    deliver(m, encodeChat(m));
                }
            } else if (cmd == SERVICE) {
                String from = r.str();
                int n = r.i16();
                String question = "";
                for (int i = 0; i < n; i++) {
                    r.i16();
                    r.str();
                    r.i64();
                    question = r.str();
                }
                send(SERVICE, uuid, encodeServiceAnswer(from, question, null));
            } else {
                Writer w = new Writer();
                w.i16(cmd);
                w.i8(1);
                w.str("unsupported command " + cmd);
                w.str("");
                send(ERROR, uuid, w.toByteArray());
            }
        }

        void send(int cmd, long uuid, byte[] body) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(frame);
            int cc = 0;
            for (byte b : body) {
                cc += b & 0xFF;
            }
            d.writeInt(body.length);
            d.writeShort(1);
            d.writeShort(cmd);
            d.writeShort(cc);
            d.writeByte(0);
            d.writeInt((int) uuid);
            byte lrc = 0;
            for (byte b : frame.toByteArray()) {
                lrc ^= b;
            }
            d.writeByte(lrc);
            d.write(body);
            synchronized (out) {
                out.write(frame.toByteArray());
                out.flush();
            }
        }

        void kick(String user) throws IOException {
            Writer w = new Writer();
            w.str("android-devceid");
            w.str(user);
            try {
                send(KICK, 0, w.toByteArray());
            } finally {
                close();
            }
        }

        void close() {
            connections.remove(this);
            if (uid != null) {
                bound.remove(uid, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] ok(int cmd) throws IOException {
        Writer w = new Writer();
        w.i16(cmd);
        w.i8(0);
        w.str("");
        return w.toByteArray();
    }

    private byte[] encodeServiceAnswer(String to, String question, String msgId) throws IOException {
        Writer w = new Writer();
        w.str(to);
        w.i16(1);
        w.i16(TEXT);
        w.str(msgId != null ? msgId : "a-" + System.nanoTime());
        w.i64(System.currentTimeMillis());
        w.str("ask-" + askIds.incrementAndGet());
        w.str(question);
        w.str(store.answer(question));
        return w.toByteArray();
    }

    static List<ImStore.Message> decodeChat(Reader r) throws IOException {
        String chatId = r.str();
        String from = r.str();
        String to = r.str();
        int n = r.i16();
        List<ImStore.Message> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject body = new JsonObject();
            int type = r.i16();
            body.addProperty("msgType", type);
            body.addProperty("msgId", r.str());
            body.addProperty("timestamp", r.i64());
            switch (type) {
                case TEXT:
                    body.addProperty("content", r.str());
                    break;
                case PICTURE:
                    body.addProperty("format", r.str());
                    body.addProperty("path", r.str());
                    break;
                case OPEN_ACCOUNT:
                    body.addProperty("title", r.str());
                    body.addProperty("content", r.str());
                    body.addProperty("pic", r.str());
                    r.str(); // managerId
                    break;
                case RANK_ANSWER:
                    body.addProperty("rank", r.i32());
                    break;
                case VOICE_START:
                    body.addProperty("voiceId", r.str());
                    r.str(); // nickName
                    break;
                case VOICE_END:
                    body.addProperty("voiceId", r.str());
                    body.addProperty("status", r.i8());
                    body.addProperty("duration", r.i64());
                    break;
                case ANSWER:
                    body.addProperty("askId", r.str());
                    body.addProperty("content", r.str());
                    break;
                default: // FOLLOW, FOLLOW_ANSWER, RANK: no body
                    break;
            }
            list.add(new ImStore.Message(chatId, from, to, body));
        }
        return list;
    }

    static byte[] encodeChat(ImStore.Message m) throws IOException {
        Writer w = new Writer();
        w.str(m.chatId);
        w.str(m.from);
        w.str(m.to);
        w.i16(1);
        JsonObject b = m.body;
        int type = m.msgType();
        w.i16(type);
        w.str(m.msgId());
        w.i64(m.timestamp());
        switch (type) {
            case TEXT:
                w.str(stringOf(b, "content"));
                break;
            case PICTURE:
                w.str(stringOf(b, "format"));
                w.str(stringOf(b, "path"));
                break;
            case OPEN_ACCOUNT:
                w.str(stringOf(b, "title"));
                w.str(stringOf(b, "content"));
                w.str(stringOf(b, "pic"));
                w.str(m.from);
                break;
            case RANK_ANSWER:
                w.i32(b.get("rank").getAsInt());
                break;
            case VOICE_START:
                w.str(stringOf(b, "voiceId"));
                w.str("");
                break;
            case VOICE_END:
                w.str(stringOf(b, "voiceId"));
                w.i8(b.get("status").getAsInt());
                w.i64(b.get("duration").getAsLong());
                break;
            case ANSWER:
                w.str(stringOf(b, "askId"));
                w.str(stringOf(b, "content"));
                break;
            default:
                break;
        }
        return w.toByteArray();
    }

    private static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] concat(int first, byte[] rest) {
        byte[] all = new byte[rest.length + 1];
        all[0] = (byte) first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    private static byte[] inflate(byte[] data) throws IOException {
        InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
        return in.readAllBytes();
    }

    /** Big-endian field reader. */
    static final class Reader {
        private final DataInputStream in;

        Reader(byte[] body) {
            in = new DataInputStream(new ByteArrayInputStream(body));
        }

        int i8() throws IOException {
            return in.readByte();
        }

        int i16() throws IOException {
            return in.readShort();
        }

        int i32() throws IOException {
            return in.readInt();
        }

        long i64() throws IOException {
            return in.readLong();
        }

        byte[] bytes() throws IOException {
            int len = in.readShort();
            if (len < 0) {
                throw new EOFException("bad length");
            }
            if (len == Short.MAX_VALUE) {
                len += in.readInt();
            }
            byte[] data = new byte[len];
            in.readFully(data);
            return data;
        }

        String str() throws IOException {
            return new String(bytes(), StandardCharsets.UTF_8);
        }
    }

    /** Big-endian field writer. */
    static final class Writer {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(buffer);

        void i8(int v) throws IOException {
            out.writeByte(v);
        }

        void i16(int v) throws IOException {
            out.writeShort(v);
        }

        void i32(int v) throws IOException {
            out.writeInt(v);
        }

        void u32(long v) throws IOException {
            out.writeInt((int) v);
        }

        void i64(long v) throws IOException {
            out.writeLong(v);
        }

        void bytes(byte[] data) throws IOException {
            if (data.length < Short.MAX_VALUE) {
                out.writeShort(data.length);
            } else {
                out.writeShort(Short.MAX_VALUE);
                out.writeInt(data.length - Short.MAX_VALUE);
            }
            out.write(data);
        }

        void str(String s) throws IOException {
            bytes(s.getBytes(StandardCharsets.UTF_8));
        }

        byte[] toByteArray() {
            return buffer.toByteArray();
        }
    }
}
