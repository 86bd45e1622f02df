package com.jaltatia.clientservices.network.websocket;

import io.netty.buffer.ByteBuf;

/**
 * Reads the content of a websocket frame in chunks, like an input stream.
 */
class ChannelByteBuffer {

    private final ByteBuf mBuffer;

    ChannelByteBuffer(ByteBuf buffer) {
        mBuffer = buffer;
    }

    /**
     * Copies up to {@code length} bytes into {@code destination} at {@code offset}.
     *
     * @return the number of bytes copied, or -1 when the content has been read entirely
     */
    int read(byte[] destination, int offset, int length) {
        if (!mBuffer.isReadable()) {
            return -1;
        }
        int count = Math.min(length, mBuffer.readableBytes());
        mBuffer.readBytes(destination, offset, count);
        return count;
    }
}
