/*
 * Stand-in for org.appspot.apprtc.AppRTCClient of the AppRTC client the voice chat was made with
 * (the client, with its custom additions, is served by no registry): the room signalling interface.
 * Custom to this client: queryRoom (answered by onQueryFinished with the room's state), markRoomReady
 * and RoomConnectionParameters' master flag.
 */
package org.appspot.apprtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;

public interface AppRTCClient {

    class RoomConnectionParameters {
        public final String roomUrl;
        public final String roomId;
        public final boolean loopback;
        public final boolean master;

        public RoomConnectionParameters(String roomUrl, String roomId, boolean loopback, boolean master) {
            this.roomUrl = roomUrl;
            this.roomId = roomId;
            this.loopback = loopback;
            this.master = master;
        }
    }

    /** Asks the room server for the room's state; the answer comes in onQueryFinished. */
    void queryRoom(RoomConnectionParameters connectionParameters);

    /** Joins the room; onConnectedToRoom follows. */
    void connectToRoom(RoomConnectionParameters connectionParameters);

    /** Tells the room server that the room's first client has sent its offer and waits for the peer. */
    void markRoomReady();

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    void disconnectFromRoom();

    class SignalingParameters {
        public final boolean initiator;
        public final String clientId;
        public final String wssUrl;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(boolean initiator, String clientId, String wssUrl,
                                   SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
            this.initiator = initiator;
            this.clientId = clientId;
            this.wssUrl = wssUrl;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    interface SignalingEvents {
        void onConnectedToRoom(SignalingParameters params);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        void onChannelClose();

        void onChannelError(String description);

        /**
         * The room's state: below 0 no such room; 0 its first client has not marked it ready;
         * 1 one client waits for its peer; 2 both clients are in.
         */
        void onQueryFinished(int roomState);
    }
}
