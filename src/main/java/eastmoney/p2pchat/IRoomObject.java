/*
 * Callback contract for a chat room: room lifecycle events, the PCM audio format, outgoing PCM
 * audio buffers and RGBA video frames with their dimensions.
 */
package eastmoney.p2pchat;

import java.nio.ByteBuffer;

public interface IRoomObject {
    void internalPcmParam(int channelNumber, int sampleRate, int format);

    void roomCreated(int roomId);
    void roomConnected();
    void roomClosed();
    void createOrEnterRoomFailed();
    void sendLocalPcmData(ByteBuffer audioBuffer);
    void sendOutPcmData(ByteBuffer audioBuffer,int audio_size);
    void sendOutRgbaData(byte[] communicateBytes,int width,int height);
}
