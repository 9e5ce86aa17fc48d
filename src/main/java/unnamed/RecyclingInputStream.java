/*
 * Reusable stream wrapper that forwards every call to a PooledBufferedInputStream and remembers
 * the last IOException thrown by a read or skip.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class RecyclingInputStream extends InputStream {
    /**
     * Shared across threads with no internal locking; callers synchronize on it when polling or
     * offering, as the decoder does.
     */
    public static final ArrayDeque POOL = new ArrayDeque(0);
    /**
     * Set before use and cleared before pooling; any call made while it is null throws
     * NullPointerException.
     */
    public PooledBufferedInputStream delegate;
    /**
     * Only the three read overloads and skip record failures here, and the exception is still
     * rethrown.
     */
    public IOException ioException;

    @Override // java.io.InputStream
    public final int available() {
        return this.delegate.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final long skip(long j) throws IOException {
        try {
            return this.delegate.skip(j);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final void mark(int i) {
        this.delegate.mark(i);
    }

    @Override
    public final boolean markSupported() {
        // Always reports true once a delegate is present; the getClass call throws
        // NullPointerException if it is null.
        this.delegate.getClass();
        return true;
    }

    @Override
    public final synchronized void reset() {
        this.delegate.reset();
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        try {
            return this.delegate.read(bArr);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            return this.delegate.read(bArr, i, i2);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }
}
