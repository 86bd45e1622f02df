/*
 * Runs one peer-to-peer call through an AppRTC room server and WebRTC, and relays its media to and
 * from an IRoomObject. enterRoom builds the connection parameters, creates the peer connection
 * factory and queries the room. onQueryFinished then either joins the room or reports it as
 * created, and onConnectedToRoom builds the peer connection and starts the offer or answer.
 * Signaling and connection callbacks mostly do their work on a new thread, with mSync guarding
 * appRtcClient and the one-time disconnect. Local H.264 frames go into Camera1Session, remote
 * H.264 into an H264Decoder, and decoded frames and PCM go out to the room object.
 */
package eastmoney.p2pchat;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dropcam.android.media.H264Decoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.appspot.apprtc.AppRTCAudioManager;
import org.appspot.apprtc.AppRTCClient;
import org.appspot.apprtc.PeerConnectionClient;
import org.appspot.apprtc.WebSocketRTCClient;
import org.appspot.apprtc.util.AsyncHttpURLConnection;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera1Session;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaCodecVideoDecoder;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.WebRtcAudioRecord;
import org.webrtc.voiceengine.WebRtcAudioTrack;

/**
 * One instance acts as the listener for every media and signaling layer it uses; the constructor
 * registers it with the decoder, renderer and audio track through their static setters.
 */
public class p2pChat implements H264Decoder.IOutYuvBuffer,
        VideoTextureRenderer.IOutRgbaBuffer, AppRTCClient.SignalingEvents,
        PeerConnectionClient.PeerConnectionEvents,
        MediaCodecVideoDecoder.IOutH264Buffer,
        WebRtcAudioRecord.IWebrtcAudioPcmCallback,
        WebRtcAudioTrack.IOutPcmBuffer{

    public static final String TAG = "p2pChat";
    /**
     * Returned unchanged by getVersion.
     */
    public static final String version = "p2pchar-0.2.12";

    // Peer connection statistics callback period in ms.
    private static final int STAT_CALLBACK_PERIOD = 1000;

    /**
     * Static, so every instance shares it; it must be set through setRoomServer before enterRoom,
     * or InitRoomParameters logs an error and starts nothing.
     */
    private static String strServerIP = null;

    // Peer connection events.
    private long callStartedTimeMs = 0;
    private PeerConnectionClient peerConnectionClient = null;
    private AppRTCClient appRtcClient = null;
    private AppRTCClient.RoomConnectionParameters roomConnectionParameters;
    private AppRTCClient.SignalingParameters signalingParameters;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    /**
     * Set true by onIceConnected and false by onIceDisconnected, each on its own worker thread.
     */
    private boolean iceConnected;
    /**
     * Latched by reportError so that only the first reported error triggers
     * disconnectWithErrorMessage.
     */
    private boolean isError;
    /**
     * Only ever assigned false here, in disconnect, so disconnectWithErrorMessage goes on to
     * disconnect whenever it is reached.
     */
    private boolean activityRunning;

    private SurfaceViewRenderer localRender = null;
    private SurfaceViewRenderer remoteRenderScreen = null;
    private VideoFileRenderer videoFileRenderer = null;
    /**
     * Created in onConnectedToRoomInternal at 640x480 and added to remoteRenderers; it hands RGBA
     * frames back through sendRbgaBuffer.
     */
    private VideoTextureRenderer videoTextureRenderer = null;


    /**
     * Handed to createPeerConnection as the set of remote video sinks.
     */
    private final List<VideoRenderer.Callbacks> remoteRenderers =
            new ArrayList<VideoRenderer.Callbacks>();
    /**
     * Created in InitRoomParameters; its context is shared by the texture renderer and the peer
     * connection.
     */
    private EglBase rootEglBase = null;

    private Context mContext = null;

    private WebRtcAudioRecord webrtcAudioObject = null;

    private AppRTCAudioManager audioManager = null;

    /**
     * Receives room state events and every outgoing media buffer.
     */
    private IRoomObject outObject = null;

    /**
     * Fetched lazily from the WebRtcAudioRecord singleton by putPcmData or OutPcmParameter.
     */
    private WebRtcAudioRecord webrtcAudioRecord = null;

    /**
     * Private copies of the latest SPS, PPS and IDR frame from putEncodedData, kept so
     * callConnected can replay them as soon as the call connects.
     */
    private byte[] sps = null;
    private byte[] pps = null;
    private byte[] currentKeyFrame = null;

    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Remote decoded size reported by InitH264wh; sendYuvBuffer uses it instead of the size passed
     * with each buffer.
     */
    private int rvideoWidth = 0;
    private int rvideoHeight = 0;

    /**
     * One-shot flags that are only ever set true, so the first forwarding of SPS and PPS in
     * putEncodedData happens at most once per instance.
     */
    private boolean bSendSps = false;
    private boolean bSendPps = false;

    /**
     * Camera1Session singleton, fetched lazily in callConnected or putEncodedData; encoded frames
     * are inserted into it.
     */
    private Camera1Session dataSession = null;

    /**
     * True from the end of callConnected until disconnect; putEncodedData forwards frames only
     * while it holds.
     */
    private boolean bRoomConnected = false;

    private H264Decoder h264Decoder = null;

    /**
     * Timestamp fed to the decoder; it grows by 4000 for each remote H.264 buffer.
     */
    private long lVideoPts = 0;

    /**
     * Chooses how onQueryFinished reacts, whether the room is marked ready after the first ICE
     * candidate, and whether remote playout PCM is passed on.
     */
    private boolean bP2pMaster = false;

    /**
     * Makes the mark-ready step in onIceCandidate run only for the first local candidate.
     */
    private boolean bSetRoomCreated = false;

    /**
     * Checked and set under mSync so that teardown in disconnect runs once even when several
     * threads call it.
     */
    private boolean bCallDisconnected = false;

    /**
     * Must be set before enterRoom: it turns off video in the peer connection parameters, skips
     * creating the decoder, and makes OutPcmParameter register the capture callback.
     */
    private boolean bCallForVoice = false;

    /**
     * Guards appRtcClient use and the disconnect flag across the many worker threads the callbacks
     * start.
     */
    private Object mSync = new Object();



    /**
     * Registers this object as the output target for remote PCM, received H.264 and
     * texture-rendered RGBA before any call starts.
     */
    public p2pChat(Context context, IRoomObject obj){
        mContext = context;
        outObject = obj;
        WebRtcAudioTrack.setPcmOutObject(this);
        MediaCodecVideoDecoder.setH264OutObject(this);
        VideoTextureRenderer.setRgbaOutObject(this);

        bSetRoomCreated = false;
        iceConnected = false;
        bCallDisconnected = false;
    }

    /**
     * Sets the server for both this class and the HTTP helper; a call made afterwards uses the new
     * value.
     */
    static public void setRoomServer(String strServer){
        strServerIP = strServer;
        AsyncHttpURLConnection.setRoomServer(strServer);
    }

    public void setVoiceCall(boolean bForVoice){
        bCallForVoice = bForVoice;
    }

    /**
     * Creates the decoder and registers this object for its YUV output first, for video calls
     * only, then builds the room parameters and starts the query.
     */
    public void enterRoom(String strId, boolean bMaster){

        if (!bCallForVoice){
            H264Decoder.setYuvOutObject(this);
            h264Decoder = new H264Decoder(2);
        }

        InitRoomParameters(strId, bMaster);
    }

    public void leaveRoom()
    {
        disconnect();
    }

    /**
     * Feeds external PCM to the recorder; when the recorder singleton is not yet available, the
     * buffer is dropped and the lookup is retried on the next call.
     */
    public void putPcmData(byte[] bData){
        if (webrtcAudioRecord != null){
            webrtcAudioRecord.setPcmData(bData);
        }else{
            webrtcAudioRecord = WebRtcAudioRecord.getInstance();
            if (webrtcAudioRecord != null){
                webrtcAudioRecord.setPcmData(bData);
            }
        }

    }

    public String getVersion(){
        return version;
    }

    /**
     * Checks the server and room ID, then creates the EGL base, peer connection parameters,
     * WebSocket signaling client and factory, in that order, before startCall uses them.
     */
    private void InitRoomParameters(String strRoomID, boolean bMaster){
        bP2pMaster = bMaster;

        if (strServerIP == null){
            Log.e(TAG, "Didn't set the room server ip");
            return;
        }else{
            rootEglBase = EglBase.create();

            String room_url = strServerIP;

            Log.i(TAG, "InitRoomParameters,the httpserver is " + strServerIP);

            Uri roomUri = Uri.parse(room_url);

            if (roomUri == null) {
                Log.e(TAG, "Didn't get any URL in intent!");
                return;
            }

            String roomId = strRoomID;

            if (roomId == null || roomId.length() == 0) {
                Log.e(TAG, "Incorrect room ID in intent!");
                return;
            }

            // Set video parameters.
            boolean enableVideoCall = true;
            if (bCallForVoice){
                enableVideoCall = false;
            }

            // These locals shadow the fields of the same name; the fields hold the local encoded
            // size, while these zeros go only into the peer connection parameters.
            int videoWidth = 0;
            int videoHeight = 0;
            String videoCodec = "H264";
            boolean videoCodecHwAcceleration = true;

            int cameraFps = 0;

            // Video and audio start bitrate.
            int videoStartBitrate = 0;
            String audioCodec = "OPUS";
            int audioStartBitrate =  0;

            PeerConnectionClient.DataChannelParameters dataChannelParameters =
                    new PeerConnectionClient.DataChannelParameters(true, -1, -1, "",
                            false, -1);
            peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(enableVideoCall, false, false,
                    videoWidth, videoHeight, cameraFps, videoStartBitrate,
                    videoCodec, videoCodecHwAcceleration, false,
                    audioStartBitrate, audioCodec, false,
                    false, false, false, false, false,
                    false, false, dataChannelParameters);

            appRtcClient = new WebSocketRTCClient(this);
            // Create connection client and connection parameters.
            roomConnectionParameters = new AppRTCClient.RoomConnectionParameters(
                    roomUri.toString(), roomId, false, bP2pMaster);

            peerConnectionClient = PeerConnectionClient.getInstance();
            peerConnectionClient.createPeerConnectionFactory(mContext, peerConnectionParameters,
                    this);

            startCall();
        }

    }

    /**
     * Sends the room query under mSync, because other threads may clear appRtcClient in
     * disconnect; the answer comes back in onQueryFinished. The audio manager is started outside
     * the lock.
     */
    private void startCall() {
        synchronized (mSync) {
            if (appRtcClient == null) {
                Log.e(TAG, "AppRTC client is not allocated for a call.");
                return;
            }
            callStartedTimeMs = System.currentTimeMillis();

            // Start room connection.
            appRtcClient.queryRoom(roomConnectionParameters);
        }

        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        audioManager = AppRTCAudioManager.create(mContext);
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {

            @Override
            public void onAudioDeviceChanged(
                    AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {

                onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);

            }

        });
    }

    /**
     * Device changes are received but not acted on.
     */
    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
    }

    /**
     * Runs on the worker thread started by onIceConnected. It starts stats every 1000 ms, tells
     * the room object, and replays the cached SPS, PPS and last IDR frame in decoder order. Only
     * then does it set bRoomConnected, so putEncodedData begins forwarding after the replay. It
     * does nothing further if the client is gone or an error was reported.
     */
    private void callConnected() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        Log.i(TAG, "Call connected: delay=" + delta + "ms");
        if (peerConnectionClient == null || isError) {
            Log.w(TAG, "Call is connected in closed or error state");
            return;
        }
        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);
        if (outObject != null) {
            outObject.roomConnected();
        }

        if (dataSession == null) {
            dataSession = Camera1Session.getInstance();
        }

        if (dataSession != null) {
            if (sps != null) {
                dataSession.InsertEncodedFrame(sps, videoWidth,videoHeight);
            }
            if (pps != null) {
                dataSession.InsertEncodedFrame(pps,videoWidth,videoHeight);
            }
            if (currentKeyFrame != null){
                dataSession.InsertEncodedFrame(currentKeyFrame, videoWidth,videoHeight);
            }
            Logging.d(TAG,"Has send sps and pps I Frame data++++++++++++++++++++++++.");
        }

        bRoomConnected = true;
    }

    /**
     * Safe to call repeatedly from any thread; only the first call tears down. The signaling
     * client is closed and the room object told before the peer connection, decoder, renderers and
     * audio manager are released.
     */
    private void disconnect() {
        synchronized (mSync) {
            if (bCallDisconnected){
                return;
            }else{
                bCallDisconnected = true;
            }
        }
        activityRunning = false;

        // Stop decoded YUV output before tearing down the connection.
        if (h264Decoder != null) {
            // Clears the decoder's YUV hook before the connection is torn down, so frames decoded
            // during teardown are no longer delivered to this object.
            H264Decoder.setYuvOutObject(null);
        }

        synchronized (mSync){
            if (appRtcClient != null) {
                appRtcClient.disconnectFromRoom();
                appRtcClient = null;
                outObject.roomClosed();
                Log.e(TAG, "to release WebSocketRTCClient object ,and free appRtcClient");
            }
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        if (h264Decoder != null) {
            h264Decoder.release();
            h264Decoder = null;
        }

        if (localRender != null) {
            localRender.release();
            localRender = null;
        }
        if (videoFileRenderer != null) {
            videoFileRenderer.release();
            videoFileRenderer = null;
        }
        if (remoteRenderScreen != null) {
            remoteRenderScreen.release();
            remoteRenderScreen = null;
        }
        if (videoTextureRenderer != null) {
            videoTextureRenderer.release();
            videoTextureRenderer = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        // Stops putEncodedData from forwarding frames after teardown.
        bRoomConnected = false;
    }

    // Create video capturer.

    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        Logging.d(TAG, "yuo yuo Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * On failure it reports the error asynchronously and returns null, and
     * onConnectedToRoomInternal still builds the peer connection with that null capturer.
     */
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;
        videoCapturer = createCameraCapturer(new Camera1Enumerator(false));

        if (videoCapturer == null) {
            reportError("Failed to open camera");
            return null;
        }
        return videoCapturer;
    }


    /**
     * Runs the error handling on a new thread and skips it once isError is already set; any
     * exception there is printed and dropped.
     */
    private void reportError(final String description) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!isError) {
                        isError = true;
                        disconnectWithErrorMessage(description);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void disconnectWithErrorMessage(final String errorMessage) {
        if (!activityRunning) {
            Log.e(TAG, "Critical error: " + errorMessage);
            disconnect();
        }
    }


    /**
     * Runs on the worker thread from onConnectedToRoom. The initiator creates an offer; a joiner
     * applies the offer and ICE candidates carried in params. The resulting SDP leaves through
     * onLocalDescription.
     */
    private void onConnectedToRoomInternal(final AppRTCClient.SignalingParameters params) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;

        signalingParameters = params;
        VideoCapturer videoCapturer = null;
        if (peerConnectionParameters.videoCallEnabled) {
            videoCapturer = createVideoCapturer();
        }

        try {
            // An IOException here becomes a RuntimeException, which the calling thread catches and
            // prints, so no peer connection is created for that room.
            videoTextureRenderer = new VideoTextureRenderer(null, 640, 480, rootEglBase.getEglBaseContext());
            remoteRenderers.add(videoTextureRenderer);
        } catch (IOException e) {
            throw new RuntimeException("Failed to open video file for output: ", e);
        }

        // Create peer connection client.
        peerConnectionClient.createPeerConnection(
                rootEglBase.getEglBaseContext(), localRender,
                remoteRenderers, videoCapturer, signalingParameters);

        // A joiner whose params carry no offer creates no answer here; it waits for
        // onRemoteDescription.
        if (signalingParameters.initiator) {
            // Create offer. Offer SDP will be sent to answering client in
            // PeerConnectionEvents.onLocalDescription event.
            peerConnectionClient.createOffer();
        } else {
            if (params.offerSdp != null) {
                // Create answer. Answer SDP will be sent to offering client in
                // PeerConnectionEvents.onLocalDescription event.
                peerConnectionClient.setRemoteDescription(params.offerSdp);
                peerConnectionClient.createAnswer();
            }
            if (params.iceCandidates != null) {
                // Add remote ICE candidates from room.
                for (IceCandidate iceCandidate : params.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }

    /**
     * Hands the work to a new thread; exceptions are printed there and not passed back to the
     * signaling client.
     */
    @Override
    public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    onConnectedToRoomInternal(params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Applies the remote SDP, and a non-initiator answers it, since only the initiator sent an
     * offer.
     */
    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    if (peerConnectionClient == null) {
                        Log.e(TAG, "Received remote SDP for non-initilized peer connection.");
                        return;
                    }
                    peerConnectionClient.setRemoteDescription(sdp);
                    if (!signalingParameters.initiator) {
                        peerConnectionClient.createAnswer();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Ignores the candidate, with a log entry, when the peer connection is not yet created or
     * already closed.
     */
    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    if (peerConnectionClient == null) {
                        Log.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
                        return;
                    }
                    peerConnectionClient.addRemoteIceCandidate(candidate);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Same guard as onRemoteIceCandidate, but for removed candidates.
     */
    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    if (peerConnectionClient == null) {
                        Log.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
                        return;
                    }
                    peerConnectionClient.removeRemoteIceCandidates(candidates);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }).start();
    }

    /**
     * Disconnects on a worker thread; the once-only guard in disconnect keeps it from repeating
     * teardown started elsewhere.
     */
    @Override
    public void onChannelClose() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    disconnect();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The failure is reported to the room object right away, while the error-driven disconnect
     * runs later on its own thread.
     */
    @Override
    public void onChannelError(String description) {

        reportError(description);
        if (outObject != null){
            outObject.createOrEnterRoomFailed();
        }


    }

    /**
     * For example, -1 always joins the room, 1 joins only for a non-master, and a master receiving
     * 1 or a non-master receiving 0 gets roomCreated with that value.
     */
    @Override
    public void onQueryFinished(int roomResult) {
        Log.d(TAG, "*************** onQueryFinished ,the roomNumber is " + roomResult);

        if (roomResult < 0){
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try{
                        synchronized (mSync){
                            if (appRtcClient != null) {
                                appRtcClient.connectToRoom(roomConnectionParameters);
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }).start();
        }else{
            if (!bP2pMaster && roomResult == 1){
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try{
                            synchronized (mSync){
                                if (appRtcClient != null) {
                                    appRtcClient.connectToRoom(roomConnectionParameters);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            }else {
                if (outObject != null){
                    outObject.roomCreated(roomResult);
                }

            }


        }


    }

    // -----Implementation of PeerConnectionClient.PeerConnectionEvents.---------
    // Send local peer connection SDP and ICE candidates to remote party.

    @Override
    public void onLocalDescription(final SessionDescription desc) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;

        // Sends the SDP as an offer when this side is the initiator and as an answer otherwise,
        // under mSync so a parallel disconnect cannot clear the client mid-send.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    synchronized (mSync) {
                        if (appRtcClient != null) {
                            if (signalingParameters.initiator) {
                                appRtcClient.sendOfferSdp(desc);
                            } else {
                                appRtcClient.sendAnswerSdp(desc);
                            }
                        }
                    }

                    // A bitrate cap is applied only when the parameters carry a positive maximum.
                    if (peerConnectionParameters.videoMaxBitrate > 0) {
                        peerConnectionClient.setVideoMaxBitrate(Integer.valueOf(peerConnectionParameters.videoMaxBitrate));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {

        // Each local candidate goes to the signaling server on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    synchronized (mSync) {
                        if (appRtcClient != null) {
                            appRtcClient.sendLocalIceCandidate(candidate);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();

        // On the first local candidate only, a master waits 1000 ms, marks the room ready and
        // queries it again, and the result comes back through onQueryFinished.
        if (!bSetRoomCreated){
            bSetRoomCreated = true;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try{

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (bP2pMaster) {
                            synchronized (mSync) {
                                appRtcClient.markRoomReady();
                                appRtcClient.queryRoom(roomConnectionParameters);
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{

                    synchronized (mSync) {
                        if (appRtcClient != null) {
                            appRtcClient.sendLocalIceCandidateRemovals(candidates);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Marks ICE as connected and runs callConnected, which replays cached video headers and
     * enables forwarding.
     */
    @Override
    public void onIceConnected() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    iceConnected = true;
                    callConnected();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Tears the whole call down when ICE drops; no reconnection is tried.
     */
    @Override
    public void onIceDisconnected() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    iceConnected = false;
                    disconnect();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Close and stats events are received but not used.
     */
    @Override
    public void onPeerConnectionClosed() {

    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
    }

    /**
     * Peer connection errors go through the same once-only error path as channel errors, without
     * notifying the room object of failure.
     */
    @Override
    public void onPeerConnectionError(final String description) {
        reportError(description);
    }

    /**
     * RGBA frames from the texture renderer are passed on unchanged.
     */
    @Override
    public void sendRbgaBuffer(byte[] bData, int iWidth, int iHeight) {
        if (outObject != null) {
            outObject.sendOutRgbaData(bData, iWidth, iHeight);
        }
    }

    /**
     * Remote playout PCM reaches the room object only on the master side and only for a positive
     * length.
     */
    @Override
    public void sendOutPcmData(java.nio.ByteBuffer bytes, int lenght) {
        if (lenght > 0 && bP2pMaster && outObject != null){
            outObject.sendOutPcmData(bytes, lenght);
        }
    }

    /**
     * Passes the audio format to the room object, and for voice calls registers this object as the
     * recorder's PCM callback, so webrtcAudioPcmData starts forwarding captured audio.
     */
    @Override
    public void OutPcmParameter(int samplerate, int channels, int buffer_size){
        System.out.println("---recv pcm parameters  samplerate: " + samplerate + " channels:" + channels + " buffer size is:" + buffer_size);
        if (outObject != null){
            System.out.println("---recv pcm parameters  samplerate");
            outObject.internalPcmParam(samplerate, channels, buffer_size);
        }
        System.out.println("---out ---OutPcmParameter function");

        if (bCallForVoice) {
            webrtcAudioRecord = WebRtcAudioRecord.getInstance();
            if (webrtcAudioRecord != null) {
                webrtcAudioRecord.setExternAudio(false);
                webrtcAudioRecord.setWebrtcAudioCallback(this);
            }
        }
    }

    /**
     * Only logs; nothing else is done with the texture ID.
     */
    public void sendOutTextureId(int txId){
        System.out.println("------------output texture id is : " + txId);
    }

    /**
     * Only logs the length; the buffer is not passed on.
     */
    public void sendOutYuvData(java.nio.ByteBuffer bytes, int length) {
        System.out.println("------------output yuv data length is " + length);
    }

    /**
     * Uses H.264 NAL types: 7 replaces the cached SPS, 8 the PPS, and 5 also refreshes the cached
     * key frame. Other frames are forwarded only after both headers are cached and the call is
     * connected. bData must start with a 4-byte start code, since its fifth byte is read. Frames
     * that arrive before connection are dropped, except the cached IDR frame, which callConnected
     * replays.
     */
    public void putEncodedData(byte[] bData, int iLength, int videoWidth_, int videoHeight_, int iType) {
        videoWidth = videoWidth_;
        videoHeight = videoHeight_;

        if (iType == 7) {
            if (sps != null) {
                sps = null;
            }
            sps = new byte[iLength];
            System.arraycopy(bData, 0, sps, 0, sps.length);

        } else if (iType == 8) {
            if (pps != null) {
                pps = null;
            }
            pps = new byte[iLength];
            System.arraycopy(bData, 0, pps, 0, pps.length);

        } else {
            if (iType == 5) {
                if (currentKeyFrame != null) {
                    currentKeyFrame = null;
                }

                currentKeyFrame = new byte[iLength];

                System.arraycopy(bData, 0, currentKeyFrame, 0, currentKeyFrame.length);
            }

            // Until then frames are dropped; the cached headers and key frame cover the start of
            // the stream once callConnected runs.
            if (sps == null || pps == null || !bRoomConnected) {
                return;
            }

            if (dataSession == null) {
                dataSession = Camera1Session.getInstance();
                if (dataSession == null) {
                    return;
                }
            }

            if (!bSendSps) {
                bSendSps = true;
                dataSession.InsertEncodedFrame(sps, videoWidth, videoHeight);
            }

            if (!bSendPps) {
                bSendPps = true;
                dataSession.InsertEncodedFrame(pps, videoWidth, videoHeight);
            }

            // NAL unit type follows the 4-byte start code; IDR frames get SPS/PPS resent first.
            byte nalHeader = bData[4];
            // For example, header byte 0x65 gives 0x65 & 0x1F = 5, an IDR slice, while 0x41 gives
            // 1 and is inserted alone.
            int nalType = nalHeader & 0x1F;
            if (nalType == 5) {
                dataSession.InsertEncodedFrame(sps, videoWidth, videoHeight);
                dataSession.InsertEncodedFrame(pps, videoWidth, videoHeight);
                dataSession.InsertEncodedFrame(bData, videoWidth, videoHeight);
            } else {
                dataSession.InsertEncodedFrame(bData, videoWidth, videoHeight);
            }
        }
    }

    /**
     * Stores the size that sendYuvBuffer later reports with each decoded frame.
     */
    @Override
    public void InitH264wh(int videoWidth, int videoHeight) {
        System.out.println("------------recv video decoder width is " + videoWidth + " height is " + videoHeight);
        rvideoWidth = videoWidth;
        rvideoHeight = videoHeight;
    }

    /**
     * Copies the first iLength bytes into a new array before decoding; the first buffer gets
     * timestamp 0, the second 4000, the third 8000, and so on until the instance is discarded.
     */
    @Override
    public void sendOutH264Data(byte[] bData, int iLength) {
        if (h264Decoder != null) {
            byte[] bytes = new byte[iLength];
            System.arraycopy(bData, 0, bytes, 0, iLength);

            if (h264Decoder != null) {
                h264Decoder.writeDeocdeData(bytes, iLength, lVideoPts);
            }
            lVideoPts += 4000;
        }
    }

    /**
     * Reports the size stored by InitH264wh rather than iWidth and iHeight, and passes the buffer
     * through the room object's RGBA method.
     */
    @Override
    public void sendYuvBuffer(byte[] bData, int iWidth, int iHeight) {
        if (outObject != null) {
            outObject.sendOutRgbaData(bData, rvideoWidth, rvideoHeight);
        }
    }

    /**
     * Captured PCM from the recorder callback, registered in OutPcmParameter for voice calls, goes
     * straight to the room object.
     */
    @Override
    public void webrtcAudioPcmData(java.nio.ByteBuffer pcm_data){
        if (outObject != null){
            outObject.sendLocalPcmData(pcm_data);
        }
    }

}
