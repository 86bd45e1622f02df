/*
 * Stand-in for org.webrtc.MediaCodecVideoDecoder of the patched WebRTC build the voice chat was
 * made with (no registry serves that build; the patch added the received H.264 tap). A plain
 * stand-in: no video is received, so the tap is never called.
 */
package org.webrtc;

public class MediaCodecVideoDecoder {

    public interface IOutH264Buffer {
        void InitH264wh(int width, int height);

        void sendOutH264Data(byte[] data, int length);
    }

    private static IOutH264Buffer h264Out = null;

    public static void setH264OutObject(IOutH264Buffer out) {
        h264Out = out;
    }
}
