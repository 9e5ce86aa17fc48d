/*
 * Decodes an image from an InputStream through the downsampler, borrowing a RecyclingInputStream
 * from the shared pool for each call. The input is wrapped in a pooled buffered stream unless it
 * already is one, and the recycler is pointed at that stream. A mark guard over the recycler and a
 * callback holding both streams then go to the downsampler. Afterwards the recycler is reset and
 * returned to the pool.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class RecyclingStreamDecoder implements ResourceDecoder2 {
    public final StreamDownsampler decoder;
    public final BufferPool arrayPool;

    public RecyclingStreamDecoder(StreamDownsampler downsampler, BufferPool arrayPool) {
        this.decoder = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean canDecode(Object obj, DecodeOptions decodeOptions) {
        InputStream inputStream = (InputStream) obj;
        // Accepts every stream, so failures surface only during decode.
        return true;
    }

    @Override
    public final DecodeResult2 decode(Object obj, int i, int i2, DecodeOptions decodeOptions) throws IOException {
        InputStream inputStream = (InputStream) obj;
        boolean z = inputStream instanceof PooledBufferedInputStream;
        PooledBufferedInputStream bufferedStream = z ? (PooledBufferedInputStream) inputStream : new PooledBufferedInputStream(inputStream, this.arrayPool);
        ArrayDeque arrayDeque = RecyclingInputStream.POOL;
        synchronized (arrayDeque) {
            // poll returns null when the pool is empty, and the next check handles that by
            // allocating a new wrapper.
            inputStream = (RecyclingInputStream) arrayDeque.poll();
        }
        if (inputStream == null) {
            inputStream = new RecyclingInputStream();
        }
        ((RecyclingInputStream) inputStream).delegate = bufferedStream;
        MarkGuardInputStream guardStream = new MarkGuardInputStream((InputStream) inputStream);
        BitmapLoadCallback bitmapLoadCallback = new BitmapLoadCallback(bufferedStream, (RecyclingInputStream) inputStream);
        try {
            StreamDownsampler downsampler = this.decoder;
            // The reader is built from the downsampler's own parsers and buffer pool around the
            // guarded stream.
            return downsampler.decode(new StreamImageReader(guardStream, downsampler.parsers, downsampler.bufferPool), i, i2, decodeOptions, bitmapLoadCallback);
        } finally {
            ((RecyclingInputStream) inputStream).ioException = null;
            ((RecyclingInputStream) inputStream).delegate = null;
            // The fields are cleared first so a pooled wrapper holds no stream or stale error.
            // This block runs even when decode throws.
            synchronized (RecyclingInputStream.POOL) {
                RecyclingInputStream.POOL.offer((RecyclingInputStream) inputStream);
            }
            // Only the buffered stream created here is released
            if (!z) {
                bufferedStream.release();
            }
        }
    }
}
