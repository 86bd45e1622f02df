/*
 * Callback that receives each H.264 NAL unit with the P2P frame size and its NAL type.
 */
package com.syvevel;

public interface AVMediaLiveH264Output
{
    public void sendH264Buffer(byte[] data, int len, int width, int height, int type);
}
