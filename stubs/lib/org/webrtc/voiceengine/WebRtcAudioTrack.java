/*
 * Stand-in for org.webrtc.voiceengine.WebRtcAudioTrack of the patched WebRTC build the voice chat
 * was made with (no registry serves that build; the patch added the played-PCM tap). A plain
 * stand-in for the voice engine: no speaker is opened and no remote audio is decoded; at playout
 * start it reports the PCM parameters, then every 10 ms it hands the tap one buffer of silence.
 */
package org.webrtc.voiceengine;

import java.nio.ByteBuffer;

public class WebRtcAudioTrack {

    public interface IOutPcmBuffer {
        void sendOutPcmData(ByteBuffer buffer, int length);

        void OutPcmParameter(int sampleRate, int channels, int bufferSize);
    }

    private static final int BUFFERS_PER_SECOND = 100;
    private static volatile IOutPcmBuffer pcmOut = null;

    private ByteBuffer byteBuffer;
    private Thread audioThread;
    private volatile boolean keepAlive;

    public static void setPcmOutObject(IOutPcmBuffer out) {
        pcmOut = out;
    }

    /** Engine side: sizes the 10 ms buffer and reports the playout parameters to the tap. */
    public boolean initPlayout(int sampleRate, int channels) {
        byteBuffer = ByteBuffer.allocateDirect(channels * 2 * (sampleRate / BUFFERS_PER_SECOND));
        IOutPcmBuffer out = pcmOut;
        if (out != null) {
            out.OutPcmParameter(sampleRate, channels, byteBuffer.capacity());
        }
        return true;
    }

    public boolean startPlayout() {
        keepAlive = true;
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int length = byteBuffer.capacity();
                while (keepAlive) {
                    byteBuffer.clear();
                    for (int i = 0; i < length; i++) {
                        byteBuffer.put(i, (byte) 0);
                    }
                    IOutPcmBuffer out = pcmOut;
                    if (out != null) {
                        out.sendOutPcmData(byteBuffer, length);
                    }
                    try {
                        Thread.sleep(1000 / BUFFERS_PER_SECOND);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "AudioTrackThread");
        audioThread.start();
        return true;
    }

    public boolean stopPlayout() {
        keepAlive = false;
        if (audioThread != null) {
            audioThread.interrupt();
            audioThread = null;
        }
        return true;
    }
}
