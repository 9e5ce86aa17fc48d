/*
 * Bitmap decode callbacks tied to one buffered source stream and one loader stream. On reset, the
 * source's mark limit grows to its whole buffer. When a bitmap is ready, it checks whether the
 * loader recorded an IOException; if so, the bitmap goes back to the pool and the exception is
 * rethrown unchecked.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapLoadCallback implements BitmapDecodeCallbacks {
    public final MarkableBufferedStream source;
    public final RecyclingInputStream loader;

    public BitmapLoadCallback(MarkableBufferedStream source, RecyclingInputStream loader) {
        this.source = source;
        this.loader = loader;
    }

    @Override
    public final void onReset() {
        MarkableBufferedStream source = this.source;
        // Synchronizing on the source keeps this write in order with other code that locks the
        // same stream.
        synchronized (source) {
            source.markLimit = source.buffer.length;
        }
    }

    @Override
    public final void onBitmapReady(ReusableBitmapPool pool, Bitmap bitmap) {
        IOException exception = loader.ioException;
        if (exception != null) {
            if (bitmap != null) {
                // The bitmap is released before the throw so the failed decode does not keep it
                // out of the pool.
                pool.release(bitmap);
            }
            throw sneakyThrow(exception);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
