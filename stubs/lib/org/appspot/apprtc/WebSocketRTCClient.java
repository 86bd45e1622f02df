/*
 * Stand-in for org.appspot.apprtc.WebSocketRTCClient of the AppRTC client the voice chat was made
 * with (the client, with its custom additions, is served by no registry). It talks to the room
 * server over HTTP (query, join, message, ready, leave under the room URL) and, once joined, over
 * the websocket the join answer names: it registers there, sends its answer and candidates through
 * it and receives the peer's messages from it. Events are delivered on the client's own thread.
 */
package org.appspot.apprtc;

import org.appspot.apprtc.util.AsyncHttpURLConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketRTCClient implements AppRTCClient {
    private enum ConnectionState { NEW, CONNECTED, CLOSED, ERROR }

    private static final OkHttpClient httpClient = new OkHttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SignalingEvents events;
    private RoomConnectionParameters connectionParameters;
    private ConnectionState roomState = ConnectionState.NEW;
    private boolean initiator;
    private String clientId;
    private WebSocket webSocket;

    public WebSocketRTCClient(SignalingEvents events) {
        this.events = events;
    }

    @Override
    public void queryRoom(final RoomConnectionParameters parameters) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(parameters.roomUrl + "/query/" + parameters.roomId, null, new Answer() {
                    @Override
                    public void onAnswer(JSONObject json) throws JSONException {
                        events.onQueryFinished(json.getInt("room_state"));
                    }
                });
            }
        });
    }

    @Override
    public void connectToRoom(final RoomConnectionParameters parameters) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connectionParameters = parameters;
                post(parameters.roomUrl + "/join/" + parameters.roomId, null, new Answer() {
                    @Override
                    public void onAnswer(JSONObject json) throws JSONException {
                        signalingParametersReady(json.getJSONObject("params"));
                    }
                });
            }
        });
    }

    /**
     * The loopback flag is never checked here; AppRTC's client reports a busy loopback room when
     * the join makes it the receiver or the join answer already holds an offer.
     */
    private void signalingParametersReady(JSONObject params) throws JSONException {
        initiator = params.getBoolean("is_initiator");
        clientId = params.getString("client_id");
        String wssUrl = params.getString("wss_url");
        SessionDescription offerSdp = null;
        List<IceCandidate> iceCandidates = new ArrayList<>();
        JSONArray messages = params.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = new JSONObject(messages.getString(i));
            String type = message.getString("type");
            if (type.equals("offer")) {
                offerSdp = new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp"));
            } else if (type.equals("candidate")) {
                iceCandidates.add(toJavaCandidate(message));
            }
        }
        roomState = ConnectionState.CONNECTED;
        Request request = new Request.Builder().url(AsyncHttpURLConnection.resolve(wssUrl)).build();
        webSocket = httpClient.newWebSocket(request, new ChannelListener());
        JSONObject register = new JSONObject();
        register.put("cmd", "register");
        register.put("roomid", connectionParameters.roomId);
        register.put("clientid", clientId);
        webSocket.send(register.toString());
        events.onConnectedToRoom(new SignalingParameters(initiator, clientId, wssUrl, offerSdp, iceCandidates));
    }

    @Override
    public void markRoomReady() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (roomState == ConnectionState.CONNECTED) {
                    post(roomLink("ready"), null, null);
                }
            }
        });
    }

    /**
     * The offer is posted whatever the room state, and in loopback nothing is echoed back;
     * AppRTC's client reports an error when not connected and, in loopback, hands the offer back
     * as the remote answer.
     */
    @Override
    public void sendOfferSdp(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                jsonPut(json, "sdp", sdp.description);
                jsonPut(json, "type", "offer");
                post(roomLink("message"), json.toString(), null);
            }
        });
    }

    @Override
    public void sendAnswerSdp(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                jsonPut(json, "sdp", sdp.description);
                jsonPut(json, "type", "answer");
                sendToPeer(json);
            }
        });
    }

    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = toJsonCandidate(candidate);
                jsonPut(json, "type", "candidate");
                sendToPeer(json);
            }
        });
    }

    @Override
    public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                JSONArray array = new JSONArray();
                for (IceCandidate candidate : candidates) {
                    array.put(toJsonCandidate(candidate));
                }
                jsonPut(json, "type", "remove-candidates");
                jsonPut(json, "candidates", array);
                sendToPeer(json);
            }
        });
    }

    @Override
    public void disconnectFromRoom() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (roomState == ConnectionState.CONNECTED) {
                    JSONObject bye = new JSONObject();
                    jsonPut(bye, "type", "bye");
                    sendOverSocket(bye);
                    post(roomLink("leave"), null, null);
                }
                roomState = ConnectionState.CLOSED;
                if (webSocket != null) {
                    webSocket.close(1000, "bye");
                    webSocket = null;
                }
            }
        });
        executor.shutdown();
    }

    /** The initiator posts to the room (kept there until the peer joins), the other sends over the socket. */
    private void sendToPeer(JSONObject json) {
        // A send outside the connected state is dropped silently here, where AppRTC's client
        // reports it through onChannelError; loopback is not handled either, so no candidate is
        // fed back locally.
        if (roomState != ConnectionState.CONNECTED) {
            return;
        }
        if (initiator) {
            post(roomLink("message"), json.toString(), null);
        } else {
            sendOverSocket(json);
        }
    }

    private void sendOverSocket(JSONObject json) {
        if (webSocket != null) {
            JSONObject send = new JSONObject();
            jsonPut(send, "cmd", "send");
            jsonPut(send, "msg", json.toString());
            webSocket.send(send.toString());
        }
    }

    private String roomLink(String action) {
        return connectionParameters.roomUrl + "/" + action + "/" + connectionParameters.roomId + "/" + clientId;
    }

    private void onPeerMessage(String text) throws JSONException {
        JSONObject wrapper = new JSONObject(text);
        String error = wrapper.optString("error");
        if (error.length() > 0) {
            reportError("WebSocket error message: " + error);
            return;
        }
        JSONObject json = new JSONObject(wrapper.getString("msg"));
        String type = json.optString("type");
        if (type.equals("candidate")) {
            events.onRemoteIceCandidate(toJavaCandidate(json));
        } else if (type.equals("remove-candidates")) {
            JSONArray array = json.getJSONArray("candidates");
            IceCandidate[] candidates = new IceCandidate[array.length()];
            for (int i = 0; i < array.length(); i++) {
                candidates[i] = toJavaCandidate(array.getJSONObject(i));
            }
            events.onRemoteIceCandidatesRemoved(candidates);
        } else if (type.equals("answer") && initiator) {
            events.onRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, json.getString("sdp")));
        } else if (type.equals("offer") && !initiator) {
            events.onRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, json.getString("sdp")));
        } else if (type.equals("bye")) {
            events.onChannelClose();
        } else {
            reportError("Unexpected WebSocket message: " + text);
        }
    }

    private class ChannelListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, final String text) {
            executeSafely(new Runnable() {
                @Override
                public void run() {
                    if (roomState != ConnectionState.CONNECTED) {
                        return;
                    }
                    try {
                        onPeerMessage(text);
                    } catch (JSONException e) {
                        reportError("WebSocket message JSON parsing error: " + e.toString());
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            executeSafely(new Runnable() {
                @Override
                public void run() {
                    reportError("WebSocket error: " + t.getMessage());
                }
            });
        }
    }

    private interface Answer {
        void onAnswer(JSONObject json) throws JSONException;
    }

    /** POSTs to the room server; a SUCCESS answer goes to onAnswer on the client's thread. */
    private void post(final String url, String message, final Answer answer) {
        new AsyncHttpURLConnection("POST", url, message, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(String errorMessage) {
                executeSafely(new Runnable() {
                    @Override
                    public void run() {
                        reportError(errorMessage);
                    }
                });
            }

            @Override
            public void onHttpComplete(final String response) {
                executeSafely(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.getString("result");
                            if (!result.equals("SUCCESS")) {
                                reportError("Room response error: " + result);
                            } else if (answer != null) {
                                answer.onAnswer(json);
                            }
                        } catch (JSONException e) {
                            reportError("Room JSON parsing error: " + e.toString());
                        }
                    }
                });
            }
        }).send();
    }

    private void executeSafely(Runnable task) {
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    private void reportError(String errorMessage) {
        if (roomState != ConnectionState.ERROR && roomState != ConnectionState.CLOSED) {
            roomState = ConnectionState.ERROR;
            events.onChannelError(errorMessage);
        }
    }

    private static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject toJsonCandidate(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        jsonPut(json, "label", candidate.sdpMLineIndex);
        jsonPut(json, "id", candidate.sdpMid);
        jsonPut(json, "candidate", candidate.sdp);
        return json;
    }

    private static IceCandidate toJavaCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }
}
