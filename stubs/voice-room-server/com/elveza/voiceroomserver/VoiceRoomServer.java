/*
 * Stand-in for the voice chat's room (signalling) server, which VoiceCallSdkManager names at a
 * fixed address (setting voice.room.server points the app here). Plain Java sockets on 127.0.0.1;
 * rooms live in memory. Under the room URL (any path prefix, e.g. /webrtc) it answers POSTs:
 *   query/{room}            {"result":"SUCCESS","room_state":n}: -1 no such room, 0 its first client
 *                           has not marked it ready, 1 one client waits for its peer, 2 full
 *   join/{room}             {"result":"SUCCESS","params":{is_initiator, room_id, client_id, wss_url,
 *                           messages}} (messages: what the first client posted before this one
 *                           came), or {"result":"FULL"}
 *   message/{room}/{client} the message goes to the other client (over its websocket, or kept until
 *                           it joins or registers)
 *   ready/{room}/{client}   the room's first client waits for its peer
 *   leave/{room}/{client}   the client leaves; an empty room is dropped
 * and relays on the websocket at {prefix}/ws: {"cmd":"register","roomid","clientid"} binds the
 * socket to the client, {"cmd":"send","msg"} goes to the other client as {"msg","error":""} (a
 * client's bye sent just before its leave still reaches the peer).
 */
package com.elveza.voiceroomserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VoiceRoomServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final List<String> ACTIONS = Arrays.asList("query", "join", "message", "ready", "leave");

    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Room> rooms = new HashMap<>();
    private final AtomicInteger clientIds = new AtomicInteger(10000000);
    private final Gson gson = new Gson();

    private static class Client {
        final String id;
        WebSocketConnection socket;
        final List<String> pending = new ArrayList<>();

        Client(String id) {
            this.id = id;
        }
    }

    private static class Room {
        final List<Client> clients = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        boolean ready;

        Client client(String id) {
            for (Client c : clients) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }

        Client other(Client client) {
            for (Client c : clients) {
                if (c != client) {
                    return c;
                }
            }
            return null;
        }
    }

    private VoiceRoomServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one). */
    public static VoiceRoomServer start(int port) throws IOException {
        return new VoiceRoomServer(port);
    }

    /** The room URL the app is given (setting voice.room.server). */
    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/webrtc";
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** The room state query/{room} answers. */
    public synchronized int roomState(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        if (room.clients.size() >= 2) {
            return 2;
        }
        return room.ready ? 1 : 0;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
            String path = requestLine[1].split("\\?")[0];
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && path.endsWith("/ws")) {
                new WebSocketConnection(socket, in, out).run(headers.get("sec-websocket-key"));
                return;
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            byte[] body = new byte[length];
            new DataInputStream(in).readFully(body);
            JsonObject answer = handle(path, new String(body, StandardCharsets.UTF_8));
            byte[] bytes = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            String status = answer == null ? "404 Not Found" : "200 OK";
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
            socket.close();
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized JsonObject handle(String path, String body) {
        List<String> parts = Arrays.asList(path.split("/"));
        int at = -1;
        for (int i = 0; i < parts.size() && at < 0; i++) {
            at = ACTIONS.contains(parts.get(i)) ? i : -1;
        }
        if (at < 0 || at + 1 >= parts.size()) {
            return null;
        }
        String action = parts.get(at);
        String roomId = parts.get(at + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "SUCCESS");
        if (action.equals("query")) {
            answer.addProperty("room_state", roomState(roomId));
            return answer;
        }
        Room room = rooms.get(roomId);
        if (action.equals("join")) {
            if (room == null) {
                room = new Room();
                rooms.put(roomId, room);
            }
            if (room.clients.size() >= 2) {
                answer.addProperty("result", "FULL");
                return answer;
            }
            Client client = new Client(String.valueOf(clientIds.incrementAndGet()));
            boolean initiator = room.clients.isEmpty();
            room.clients.add(client);
            JsonArray messages = new JsonArray();
            for (String message : room.messages) {
                messages.add(message);
            }
            room.messages.clear();
            JsonObject params = new JsonObject();
            params.addProperty("is_initiator", initiator);
            params.addProperty("room_id", roomId);
            params.addProperty("client_id", client.id);
            params.addProperty("wss_url", String.join("/", parts.subList(0, at)) + "/ws");
            params.add("messages", messages);
            answer.add("params", params);
            return answer;
        }
        Client client = (room == null || at + 2 >= parts.size()) ? null : room.client(parts.get(at + 2));
        if (client == null) {
            answer.addProperty("result", room == null ? "UNKNOWN_ROOM" : "UNKNOWN_CLIENT");
            return answer;
        }
        if (action.equals("message")) {
            deliver(room, client, body);
        } else if (action.equals("ready")) {
            room.ready = room.clients.get(0) == client;
        } else {
            room.clients.remove(client);
            room.ready = false;
            if (room.clients.isEmpty()) {
                rooms.remove(roomId);
            }
        }
        return answer;
    }

    /** To the room's other client: over its socket, else kept for its join or its register. */
    private void deliver(Room room, Client from, String message) {
        Client to = room.other(from);
        if (to == null) {
            room.messages.add(message);
        } else if (to.socket == null) {
            to.pending.add(message);
        } else {
            to.socket.sendMessage(message);
        }
    }

    private synchronized void onSocketMessage(WebSocketConnection connection, String text) {
        JsonObject json = gson.fromJson(text, JsonObject.class);
        String cmd = json.get("cmd").getAsString();
        if (cmd.equals("register")) {
            Room room = rooms.get(json.get("roomid").getAsString());
            Client client = room == null ? null : room.client(json.get("clientid").getAsString());
            if (client == null) {
                connection.sendError("Unknown room or client");
                return;
            }
            connection.room = room;
            connection.client = client;
            client.socket = connection;
            for (String message : client.pending) {
                connection.sendMessage(message);
            }
            client.pending.clear();
        } else if (cmd.equals("send")) {
            if (connection.client == null) {
                connection.sendError("Not registered");
                return;
            }
            // also after the sender's leave, which may overtake its last message (its bye)
            deliver(connection.room, connection.client, json.get("msg").getAsString());
        }
    }

    private synchronized void onSocketClosed(WebSocketConnection connection) {
        if (connection.client != null && connection.client.socket == connection) {
            connection.client.socket = null;
        }
    }

    /** One websocket (RFC 6455): text frames in and out, close and ping answered. */
    private class WebSocketConnection {
        private final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;
        Room room;
        Client client;

        WebSocketConnection(Socket socket, InputStream in, OutputStream out) {
            this.socket = socket;
            this.in = new DataInputStream(in);
            this.out = out;
        }

        void run(String key) throws Exception {
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            synchronized (this) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try {
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    long length = b1 & 0x7F;
                    if (length == 126) {
                        length = in.readUnsignedShort();
                    } else if (length == 127) {
                        length = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) length];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    int opcode = b0 & 0x0F;
                    if (opcode == 0x8) {
                        send(0x8, new byte[0]);
                        break;
                    } else if (opcode == 0x9) {
                        send(0xA, payload);
                    } else if (opcode == 0x1 || opcode == 0x0) {
                        text.write(payload);
                        if ((b0 & 0x80) != 0) {
                            onSocketMessage(this, new String(text.toByteArray(), StandardCharsets.UTF_8));
                            text.reset();
                        }
                    }
                }
            } catch (IOException eof) {
                // the peer went away
            } finally {
                onSocketClosed(this);
                socket.close();
            }
        }

        void sendMessage(String message) {
            JsonObject json = new JsonObject();
            json.addProperty("msg", message);
            json.addProperty("error", "");
            send(0x1, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        void sendError(String error) {
            JsonObject json = new JsonObject();
            json.addProperty("msg", "");
            json.addProperty("error", error);
            send(0x1, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        synchronized void send(int opcode, byte[] payload) {
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xFF);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        out.write((int) ((long) payload.length >> shift) & 0xFF);
                    }
                }
                out.write(payload);
                out.flush();
            } catch (IOException ignored) {
                // the reader sees the socket closed
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in alone: java ... VoiceRoomServer [port]; prints the room URL. */
    public static void main(String[] args) throws IOException {
        VoiceRoomServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("voice room server: " + server.getUrl());
    }
}
