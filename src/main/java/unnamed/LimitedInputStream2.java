/*
 * Caps how many bytes can be read from a FileInputStream. remaining starts at the given limit,
 * each read or skip subtracts what it consumed, and reads return -1 once it reaches zero even if
 * the file holds more. available is clamped to the same limit, and FilterInputStream.read(byte[])
 * calls the three-argument read, so it is limited as well.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream2 extends FilterInputStream {
    public int remaining;

    public LimitedInputStream2(FileInputStream stream, int remaining) {
        super(stream);
        this.remaining = remaining;
    }

    @Override
    public final int available() throws IOException {
        return Math.min(super.available(), this.remaining);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int remaining = this.remaining;
        if (remaining <= 0) {
            return -1;
        } else {
            // Requests at most remaining bytes, e.g. a limit of 10 with a 4096-byte buffer asks
            // for 10; an end-of-file result of -1 leaves remaining unchanged.
            int count = super.read(buffer, offset, Math.min(length, remaining));
            if (count >= 0) {
                this.remaining -= count;
            }

            return count;
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        // Never skips past the limit; once remaining is zero the request is 0 and the file
        // position stays put.
        int skipped = (int)super.skip(Math.min(count, (long)this.remaining));
        if (skipped >= 0) {
            this.remaining -= skipped;
        }

        return (long)skipped;
    }

    @Override
    public final int read() throws IOException {
        int remaining = this.remaining;
        // Returns -1 without touching the file once the limit is used up.
        if (remaining <= 0) {
            return -1;
        } else {
            int value = super.read();
            if (value >= 0) {
                --this.remaining;
            }

            return value;
        }
    }
}
