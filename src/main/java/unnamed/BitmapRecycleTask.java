/*
 * Runs as a task that hands a drawable's bitmap back to a shared BitmapPool. It acts only on a
 * PooledBitmapDrawable whose refCount is zero, marks it pooled, then appends the bitmap to the
 * pool's deque. Any other drawable, or a bitmap that fails the reuse checks, is left alone.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapRecycleTask implements Runnable {
    public final Drawable drawable;
    public final BitmapPool cache;

    public BitmapRecycleTask(BitmapPool cache, Drawable drawable) {
        this.cache = cache;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        BitmapPool cache = this.cache;
        Drawable drawable = this.drawable;
        if (drawable != null && drawable instanceof PooledBitmapDrawable) {
            PooledBitmapDrawable pooledDrawable = (PooledBitmapDrawable) drawable;
            Bitmap bitmap;
            // The refCount check and the pooled flag are updated under the drawable's own lock, so
            // the bitmap is taken only while nothing holds a reference.
            synchronized (pooledDrawable) {
                if (pooledDrawable.refCount == 0) {
                    pooledDrawable.pooled = true;
                    bitmap = pooledDrawable.getBitmap();
                } else {
                    bitmap = null;
                }
            }

            // Only bitmaps that can still be reused go back to the pool.
            if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable() && bitmap.getConfig() != null) {
                // The pool's deque is shared, so appends are made while holding its lock.
                synchronized (cache.bitmaps) {
                    cache.bitmaps.addLast(bitmap);
                }
                return;
            }
        }
    }
}
