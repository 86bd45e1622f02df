package com.jaltatia.clientservices.network.websocket;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

/**
 * Grows the buffer a websocket message is collected in and copies its content out.
 */
class ByteBufferHelper {

    /**
     * Returns a buffer of twice the capacity (at most {@code maxSize}) holding the content of
     * {@code buffer} up to its position, positioned after it.
     *
     * @throws BufferOverflowException when the buffer already holds {@code maxSize} bytes
     */
    static ByteBuffer createResizedByteBuffer(ByteBuffer buffer, int maxSize) {
        if (buffer.capacity() >= maxSize) {
            throw new BufferOverflowException();
        }
        ByteBuffer resized = ByteBuffer.allocate(Math.min(buffer.capacity() * 2, maxSize));
        ((Buffer) buffer).flip();
        resized.put(buffer);
        return resized;
    }

    /** The bytes between the buffer's position and its limit. */
    static byte[] toByteArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
