/*
 * Wraps a stream so reads and skips stop once a fixed byte budget is used up. remaining counts
 * down by each byte consumed, and both read methods return -1 at zero even if the underlying
 * stream has more. mark records the current budget, and reset restores it together with the
 * underlying reset, so bytes read again after a reset are charged again.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * -1 means no mark has been set, which makes reset throw an IOException.
     */
    public long markPosition = -1;
    // At most 1 MiB plus one byte can be read.
    public long remaining = 1048577;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final int available() throws IOException {
        // Never reports more bytes than the budget still allows.
        return (int) Math.min((long) this.in.available(), this.remaining);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markPosition = this.remaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.remaining != 0) {
            // The requested length is clipped to the budget, e.g. asking for 4096 with 100 left
            // reads at most 100; end of stream leaves remaining unchanged.
            int read = this.in.read(buffer, offset, (int) Math.min((long) length, this.remaining));
            if (read != -1) {
                this.remaining -= (long) read;
            }
            return read;
        }
        return -1;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (this.in.markSupported()) {
            long mark = this.markPosition;
            if (mark != -1) {
                this.in.reset();
                this.remaining = mark;
                return;
            }
            throw new IOException("Mark not set");
        }
        // Checked before the mark, so a stream without mark support fails here even after mark was
        // called.
        throw new IOException("Mark not supported");
    }

    @Override
    public final long skip(long count) throws IOException {
        // Only the bytes the underlying stream actually skipped are charged against the budget.
        long min = Math.min(count, this.remaining);
        long skip = this.in.skip(min);
        this.remaining -= skip;
        return skip;
    }

    @Override
    public final int read() throws IOException {
        if (this.remaining != 0) {
            int read = this.in.read();
            if (read != -1) {
                this.remaining--;
            }
            return read;
        }
        return -1;
    }
}
