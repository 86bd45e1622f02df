/*
 * Stand-in for org.webrtc.voiceengine.WebRtcAudioRecord of the patched WebRTC build the voice chat
 * was made with (no registry serves that build; the patch added getInstance, the external PCM
 * source and the recorded-PCM callback). A plain stand-in for the voice engine: no microphone is
 * opened; every 10 ms it hands the callback one buffer of silence, or of the external PCM when
 * that is switched on. Nothing is encoded or sent.
 */
package org.webrtc.voiceengine;

import java.nio.ByteBuffer;

public class WebRtcAudioRecord {

    public interface IWebrtcAudioPcmCallback {
        void webrtcAudioPcmData(ByteBuffer pcmData);
    }

    private static final int BUFFERS_PER_SECOND = 100;
    private static volatile WebRtcAudioRecord instance = null;

    private ByteBuffer byteBuffer;
    private byte[] externPcm;
    private volatile boolean externAudio = false;
    private volatile IWebrtcAudioPcmCallback callback = null;
    private Thread audioThread;
    private volatile boolean keepAlive;

    public WebRtcAudioRecord() {
        instance = this;
    }

    /** The recorder the engine is using, or null when no call is running. */
    public static WebRtcAudioRecord getInstance() {
        return instance;
    }

    /** Queues PCM to send instead of the microphone while the external source is on. */
    public synchronized void setPcmData(byte[] data) {
        externPcm = data;
    }

    public void setExternAudio(boolean extern) {
        externAudio = extern;
    }

    public void setWebrtcAudioCallback(IWebrtcAudioPcmCallback cb) {
        callback = cb;
    }

    /** Engine side: sizes the 10 ms buffer; returns the frames per buffer. */
    public int initRecording(int sampleRate, int channels) {
        int bytesPerFrame = channels * 2;
        int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);
        return framesPerBuffer;
    }

    public boolean startRecording() {
        keepAlive = true;
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (keepAlive) {
                    fillBuffer();
                    IWebrtcAudioPcmCallback cb = callback;
                    if (cb != null) {
                        cb.webrtcAudioPcmData(byteBuffer);
                    }
                    try {
                        Thread.sleep(1000 / BUFFERS_PER_SECOND);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "AudioRecordThread");
        audioThread.start();
        return true;
    }

    public boolean stopRecording() {
        keepAlive = false;
        if (audioThread != null) {
            audioThread.interrupt();
            audioThread = null;
        }
        if (instance == this) {
            instance = null;
        }
        return true;
    }

    private synchronized void fillBuffer() {
        byteBuffer.clear();
        byte[] data = externAudio ? externPcm : null;
        int n = data == null ? 0 : Math.min(data.length, byteBuffer.capacity());
        if (n > 0) {
            byteBuffer.put(data, 0, n);
        }
        while (byteBuffer.hasRemaining()) {
            byteBuffer.put((byte) 0);
        }
        byteBuffer.clear();
    }
}
