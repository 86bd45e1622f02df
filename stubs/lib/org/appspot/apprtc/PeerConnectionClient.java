/*
 * Stand-in for org.appspot.apprtc.PeerConnectionClient of the AppRTC client the voice chat was made
 * with (served by no registry; the real one drives the native WebRTC engine, which can't be had
 * here). A plain stand-in: it makes a small audio-only SDP offer or answer and one host candidate,
 * and reports the connection as up once its side holds both the local and the remote description
 * (offer and answer exchanged). Then it starts the voice engine stand-ins (WebRtcAudioRecord and
 * WebRtcAudioTrack), which process no audio; close stops them. No media is sent or received.
 */
package org.appspot.apprtc;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.WebRtcAudioRecord;
import org.webrtc.voiceengine.WebRtcAudioTrack;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionClient {
    private static final int AUDIO_SAMPLE_RATE = 48000;
    private static final int AUDIO_CHANNELS = 1;

    private static final PeerConnectionClient instance = new PeerConnectionClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionEvents events;
    private boolean created;
    private boolean connected;
    private SessionDescription localSdp;
    private SessionDescription remoteSdp;
    private WebRtcAudioRecord audioRecord;
    private WebRtcAudioTrack audioTrack;

    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits,
                                     String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final int videoMaxBitrate;
        public final String audioCodec;

        /**
         * This stub keeps only three of the arguments; AppRTC's class stores each one in its own
         * public field.
         */
        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled, int audioStartBitrate,
                String audioCodec, boolean noAudioProcessing, boolean aecDump, boolean useOpenSLES,
                boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS,
                boolean enableLevelControl, boolean disableWebRtcAGCAndHPF,
                DataChannelParameters dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoMaxBitrate = videoMaxBitrate;
            this.audioCodec = audioCodec;
        }
    }

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    public static PeerConnectionClient getInstance() {
        return instance;
    }

    public void createPeerConnectionFactory(Context context, final PeerConnectionParameters parameters,
                                            final PeerConnectionEvents events) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                peerConnectionParameters = parameters;
                PeerConnectionClient.this.events = events;
                created = false;
                connected = false;
                localSdp = null;
                remoteSdp = null;
            }
        });
    }

    /**
     * Every argument is ignored here, and only a set events listener marks creation; AppRTC builds
     * the native peer connection and media tracks from them.
     */
    public void createPeerConnection(EglBase.Context renderEGLContext, VideoRenderer.Callbacks localRender,
                                     List<VideoRenderer.Callbacks> remoteRenders, VideoCapturer videoCapturer,
                                     AppRTCClient.SignalingParameters signalingParameters) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                created = events != null;
            }
        });
    }

    /**
     * No stats timer starts in this stub, so onPeerConnectionStatsReady never fires; AppRTC's
     * version polls getStats every periodMs when enabled.
     */
    public void enableStatsEvents(boolean enable, int periodMs) {
    }

    public void createOffer() {
        createLocalDescription(SessionDescription.Type.OFFER);
    }

    public void createAnswer() {
        createLocalDescription(SessionDescription.Type.ANSWER);
    }

    private void createLocalDescription(final SessionDescription.Type type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!created) {
                    return;
                }
                if (type == SessionDescription.Type.ANSWER && remoteSdp == null) {
                    events.onPeerConnectionError("createSDP error: no remote offer to answer");
                    return;
                }
                localSdp = new SessionDescription(type, "v=0\r\n"
                        + "o=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\n"
                        + "s=-\r\nt=0 0\r\n"
                        + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
                        + "a=rtpmap:111 " + peerConnectionParameters.audioCodec.toLowerCase() + "/48000/2\r\n");
                events.onLocalDescription(localSdp);
                events.onIceCandidate(new IceCandidate("audio", 0,
                        "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
                checkConnected();
            }
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!created) {
                    return;
                }
                remoteSdp = sdp;
                checkConnected();
            }
        });
    }

    /**
     * Remote candidates are dropped here, unlike AppRTC, which adds each to the native connection
     * or queues it until the remote description is set.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
    }

    /**
     * Also ignored here, where AppRTC removes the candidates from the native connection.
     */
    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
    }

    /**
     * Ignored in this stub; AppRTC applies the limit to the video sender's encoding parameters.
     */
    public void setVideoMaxBitrate(Integer maxBitrateKbps) {
    }

    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (audioRecord != null) {
                    audioRecord.stopRecording();
                    audioRecord = null;
                }
                if (audioTrack != null) {
                    audioTrack.stopPlayout();
                    audioTrack = null;
                }
                created = false;
                connected = false;
                if (events != null) {
                    events.onPeerConnectionClosed();
                    events = null;
                }
            }
        });
    }

    private void checkConnected() {
        if (connected || localSdp == null || remoteSdp == null) {
            return;
        }
        connected = true;
        events.onIceConnected();
        audioRecord = new WebRtcAudioRecord();
        audioRecord.initRecording(AUDIO_SAMPLE_RATE, AUDIO_CHANNELS);
        audioTrack = new WebRtcAudioTrack();
        audioTrack.initPlayout(AUDIO_SAMPLE_RATE, AUDIO_CHANNELS);
        audioRecord.startRecording();
        audioTrack.startPlayout();
    }
}
