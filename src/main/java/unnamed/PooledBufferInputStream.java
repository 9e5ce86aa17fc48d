/*
 * Input stream that first serves bytes from a prefix array taken from a ByteArrayPool, from
 * position up to limit, and then reads from the wrapped source. When the prefix is used up,
 * skipped past or closed, the array goes back to the pool and buffer becomes null. Every method
 * checks that null buffer to decide whether to serve the prefix or pass the call to the source.
 * mark and reset reach the source only after the switch.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class PooledBufferInputStream extends InputStream {
    public final ByteArrayPool pool;
    public final InputStream source;
    /**
     * Non-null only while prefix bytes remain.
     */
    public byte[] buffer;
    public int position;
    /**
     * Exclusive end of the prefix data; bytes from limit on are never read.
     */
    public final int limit;

    public PooledBufferInputStream(ByteArrayPool byteArrayPool, InputStream inputStream, byte[] bArr, int i, int i2) {
        this.pool = byteArrayPool;
        this.source = inputStream;
        this.buffer = bArr;
        this.position = i;
        this.limit = i2;
    }

    // Hands the buffered prefix back to the pool once it is no longer needed.
    public final void releaseBuffer() {
        byte[] bArr = this.buffer;
        if (bArr != null) {
            // Clearing the field before releasing makes a second call do nothing, so the array is
            // never returned to the pool twice.
            this.buffer = null;
            ByteArrayPool byteArrayPool = this.pool;
            if (byteArrayPool != null) {
                byteArrayPool.release(bArr);
            }
        }
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        // While the prefix is active, this counts only the remaining prefix bytes and not what the
        // source holds.
        if (this.buffer != null) {
            return this.limit - this.position;
        }
        return this.source.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        releaseBuffer();
        // Releases the buffer before closing the source, so the array is back in the pool even if
        // source.close throws.
        this.source.close();
    }

    @Override // java.io.InputStream
    public final synchronized void mark(int i) {
        // While the prefix is active, mark is ignored and markSupported returns false, because the
        // prefix keeps no saved position to reset to.
        if (this.buffer == null) {
            this.source.mark(i);
        }
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        if (this.buffer == null) {
            return this.source.markSupported();
        }
        return false;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        byte[] bArr2 = this.buffer;
        if (bArr2 != null) {
            // One call never crosses from the prefix into the source. With 3 prefix bytes left and
            // 10 requested, it returns 3, and the next call reads from the source.
            int min = Math.min(this.limit - this.position, i2);
            System.arraycopy(bArr2, this.position, bArr, i, min);
            int i3 = this.position + min;
            this.position = i3;
            // Releases the array as soon as the last prefix byte is copied, without waiting for
            // another read.
            if (i3 >= this.limit) {
                releaseBuffer();
            }
            return min;
        }
        return this.source.read(bArr, i, i2);
    }

    @Override // java.io.InputStream
    public final synchronized void reset() throws IOException {
        if (this.buffer == null) {
            this.source.reset();
        }
    }

    @Override // java.io.InputStream
    public final long skip(long j) throws IOException {
        long j2 = 0;
        if (this.buffer != null) {
            long j3 = this.limit - this.position;
            // When the prefix holds more than requested, only position moves: 5 left and skip(3)
            // gives position + 3. Otherwise the rest of the prefix is dropped and released, and
            // the remainder is skipped on the source. So skip(8) with 5 left returns 5 plus
            // whatever the source skips of the remaining 3.
            if (j3 > j) {
                this.position += (int) j;
                return j;
            }
            j2 = j3;
            releaseBuffer();
            j -= j2;
        }
        if (j > 0) {
            return j2 + this.source.skip(j);
        }
        return j2;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr) throws IOException {
        return read(bArr, 0, bArr.length);
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        byte[] bArr = this.buffer;
        if (bArr != null) {
            int i = this.position;
            this.position = i + 1;
            // Masking with 255 maps the signed byte to 0..255, so a stored byte of -1 is not
            // mistaken for end of stream.
            int i2 = bArr[i] & 255;
            if (i + 1 >= this.limit) {
                releaseBuffer();
            }
            return i2;
        }
        return this.source.read();
    }
}
