/*
 * Fixed-size circular byte queue: write copies as many bytes as fit after the unread data,
 * wrapping to the array's start, and read drains them in order. Both return the count actually
 * moved, so bytes beyond the free space are dropped, not waited for.
 */
package eastmoney.lkvoicep2pchat;

public class RingBuffer {

    private int capacity;
    private byte[] data;
    private int available;
    private int readPos;

    public RingBuffer(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException();
        }

        this.capacity = capacity;
        data = new byte[capacity];
    }

    public int write(byte[] buf, int offset, int len) {
        if (len < 0) {
            throw new IllegalArgumentException();
        }

        // Resetting an empty buffer lets the next write start at index 0 and stay contiguous.
        if (available == 0) {
            readPos = 0;
        }
        // Below capacity the free space is split in two, e.g. capacity 8, readPos 3, available 2:
        // up to three bytes go to 5..7, then up to three more to 0..2.
        int writePos = readPos + available;
        if (writePos < capacity) {
            int n = Math.min(len, capacity - writePos);
            writeAt(buf, offset, n);
            int n2 = Math.min(len - n, readPos);
            writeAt(buf, offset + n, n2);
            return n + n2;
        } else {
            int n = Math.min(len, capacity - available);
            writeAt(buf, offset, n);
            return n;
        }
    }

    private void writeAt(byte[] buf, int offset, int n) {
        if (n == 0) {
            return;
        }
        if (n < 0) {
            throw new AssertionError();
        }
        int writePos = wrapIndex(readPos + available);
        System.arraycopy(buf, offset, data, writePos, n);
        available += n;
    }

    public int read(byte[] buf, int offset, int len) {
        if (len < 0) {
            throw new IllegalArgumentException();
        }

        // The first chunk stops at the array end; readAt then wraps readPos to 0 so the second
        // chunk continues from the front.
        int n = Math.min(len, Math.min(available, capacity - readPos));
        readAt(buf, offset, n);
        int n2 = Math.min(len - n, available);
        readAt(buf, offset + n, n2);
        return n + n2;
    }

    private void readAt(byte[] buf, int offset, int n) {
        if (n == 0) {
            return;
        }
        if (n < 0) {
            throw new AssertionError();
        }
        System.arraycopy(data, readPos, buf, offset, n);
        readPos = wrapIndex(readPos + n);
        available -= n;
    }

    /**
     * Correct only for v below 2*capacity, which holds because readPos and available each stay
     * within capacity.
     */
    private int wrapIndex(int v) {
        return v < capacity ? v : v - capacity;
    }
}
