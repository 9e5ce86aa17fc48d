/*
 * Reads single bytes, big-endian 16-bit values and byte blocks from an InputStream, and skips
 * bytes; end of data is signalled with EndOfDataException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamByteReader implements DataReader {
    public final InputStream stream;

    public StreamByteReader(InputStream inputStream) {
        this.stream = inputStream;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian: bytes 0x12 then 0x34 give 0x1234 (4660), so the result always lies in
        // 0..65535.
        return ((readByte() << 8) | readByte());
    }

    @Override
    public final int readFully(int count, byte[] buffer) throws IOException {
        int lastReadCount = 0;
        int totalRead = 0;
        while (totalRead < count) {
            lastReadCount = this.stream.read(buffer, totalRead, count - totalRead);
            if (lastReadCount == -1) {
                break;
            }
            totalRead += lastReadCount;
        }
        // Throws only when the stream ended before any byte was read; a short read returns the
        // partial count, and a count of 0 returns 0.
        if (totalRead == 0 && lastReadCount == -1) {
            throw new EndOfDataException();
        }
        return totalRead;
    }

    @Override
    public final short readByte() throws IOException {
        // read returns 0..255 or -1, so the returned short is never negative.
        int b = this.stream.read();
        if (b == -1) {
            throw new EndOfDataException();
        }
        //noinspection NumericCastThatLosesPrecision
        return (short) b;
    }

    @Override
    public final long skip(long bytes) throws IOException {
        // Returns the number of bytes actually skipped, which is less than requested only when the
        // stream ends; a negative request skips nothing.
        if (bytes < 0) {
            return 0L;
        }
        long bytesToSkip = bytes;
        while (bytesToSkip > 0) {
            long skipped = this.stream.skip(bytesToSkip);
            if (skipped <= 0) {
                // skip() made no progress; fall back to reading a single byte
                if (this.stream.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
            bytesToSkip -= skipped;
        }
        return bytes - bytesToSkip;
    }
}
