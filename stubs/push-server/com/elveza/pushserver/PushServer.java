/*
 * A stand-in for the push server (msg-gateway.example:1862) that com.elveza.pushlib.PushClient
 * talks to; it is not the real server. A plain java.net server on 127.0.0.1 speaking pushlib's
 * frames: little-endian int32 body length, int16 command, int64 sequence, then the UTF-8 JSON body.
 * It answers login ({"result":0}) and heartbeat, delivers the pushes it is given (and those of
 * /push-server/seed.json) to the logged-in user id, keeps each push until its receipt comes (so a
 * later login gets it again), and kicks the older connection when a user logs in a second time.
 * Tests and the start command start it on a free port and point the setting push.server at it.
 */
package com.elveza.pushserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer implements Closeable {
    public static final String SETTING = "push.server";

    static final short LOGIN = 0x01, HEART_BEAT = 0x02, KICK_OUT = 0x03, PUSH = 0x10, RECEIPT = 0x20;

    private final Gson gson = new Gson();
    private final ServerSocket serverSocket;
    /** uid -> its (newest) connection */
    private final Map<String, Conn> online = new HashMap<>();
    /** uid -> pushes given for it and not yet receipted */
    private final Map<String, List<Push>> pending = new HashMap<>();
    /** uid -> body of its last login */
    private final Map<String, JsonObject> logins = new HashMap<>();
    private final List<Long> receipts = new ArrayList<>();
    private int heartbeats;
    private long lastSeqno;

    /** starts on a free port of 127.0.0.1 with the pushes of /push-server/seed.json queued */
    public static PushServer start() throws IOException {
        PushServer server = new PushServer();
        InputStream seed = PushServer.class.getResourceAsStream("/push-server/seed.json");
        if (seed != null) {
            try (InputStreamReader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
                for (Push p : server.gson.fromJson(reader, Push[].class)) {
                    server.push(p.uid, p.title, p.brief, p.extra);
                }
            }
        }
        Thread accept = new Thread(server::acceptLoop, "push-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private PushServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** the value for the setting push.server, "127.0.0.1:port" */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** queues a push for uid, sends it at once if uid is logged in; returns its seqno */
    public synchronized long push(String uid, String title, String brief, String extra) {
        Push p = new Push();
        p.seqno = ++lastSeqno;
        p.uid = uid;
        p.title = title;
        p.brief = brief;
        p.extra = extra;
        pending.computeIfAbsent(uid, k -> new ArrayList<>()).add(p);
        Conn conn = online.get(uid);
        if (conn != null) {
            conn.send(PUSH, p.seqno, p.body());
        }
        return p.seqno;
    }

    /** waits for a login of uid; returns the login body, or null after timeoutMs */
    public synchronized JsonObject awaitLogin(String uid, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!logins.containsKey(uid) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return logins.get(uid);
    }

    /** waits for the receipt of seqno */
    public synchronized boolean awaitReceipt(long seqno, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!receipts.contains(seqno) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return receipts.contains(seqno);
    }

    /** waits until count heartbeats have come in all */
    public synchronized boolean awaitHeartbeats(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (heartbeats < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return heartbeats >= count;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        synchronized (this) {
            for (Conn conn : new ArrayList<>(online.values())) {
                conn.close();
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Conn conn = new Conn(serverSocket.accept());
                Thread t = new Thread(conn, "push-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void onFrame(Conn conn, short cmd, long seqno, String body) {
        switch (cmd) {
            case LOGIN:
                JsonObject login = gson.fromJson(body, JsonObject.class);
                String uid = login != null && login.has("uid") ? login.get("uid").getAsString() : "";
                if (uid.isEmpty()) {
                    conn.send(LOGIN, seqno, "{\"result\":1}");
                    break;
                }
                Conn older = online.put(uid, conn);
                if (older != null && older != conn) {
                    older.send(KICK_OUT, 0, "");
                    older.close();
                }
                conn.uid = uid;
                logins.put(uid, login);
                conn.send(LOGIN, seqno, "{\"result\":0}");
                for (Push p : pending.getOrDefault(uid, new ArrayList<>())) {
                    conn.send(PUSH, p.seqno, p.body());
                }
                break;
            case HEART_BEAT:
                heartbeats++;
                conn.send(HEART_BEAT, seqno, "");
                break;
            case RECEIPT:
                receipts.add(seqno);
                if (conn.uid != null && pending.containsKey(conn.uid)) {
                    pending.get(conn.uid).removeIf(p -> p.seqno == seqno);
                }
                break;
            default:
                break;
        }
        notifyAll();
    }

    private synchronized void onClosed(Conn conn) {
        if (conn.uid != null && online.get(conn.uid) == conn) {
            online.remove(conn.uid);
        }
    }

    static class Push {
        transient long seqno;
        String uid;
        String title;
        String brief;
        String extra;

        String body() {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("brief", brief);
            o.addProperty("extra", extra);
            return o.toString();
        }
    }

    private class Conn implements Runnable {
        final Socket socket;
        String uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = Integer.reverseBytes(in.readInt());
                    short cmd = Short.reverseBytes(in.readShort());
                    long seqno = Long.reverseBytes(in.readLong());
                    byte[] body = new byte[length];
                    in.readFully(body);
                    onFrame(this, cmd, seqno, new String(body, StandardCharsets.UTF_8));
                }
            } catch (IOException | RuntimeException e) {
                close();
            } finally {
                onClosed(this);
            }
        }

        synchronized void send(short cmd, long seqno, String body) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            try {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(Integer.reverseBytes(bytes.length));
                out.writeShort(Short.reverseBytes(cmd));
                out.writeLong(Long.reverseBytes(seqno));
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
