/*
 * Collects image cache and bitmap statistics. The counters and averages are plain fields, and a
 * snapshot combines them with the cache's current size and limit. Its handler runs on a dedicated
 * background thread created in the constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class StatsCollector {
    public final StatsHandler handler;
    public long totalDownloadSize;
    public long totalOriginalBitmapSize;
    public long totalTransformedBitmapSize;
    public long averageDownloadSize;
    public long averageOriginalBitmapSize;
    public long averageTransformedBitmapSize;
    public int downloadCount;
    public int originalBitmapCount;
    public int transformedBitmapCount;
    public long cacheHits;
    public long cacheMisses;
    public final BitmapCache cache;

    public StatsCollector(BitmapCache cache) {
        this.cache = cache;
        // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND, which keeps stats work below normal
        // threads.
        HandlerThread handlerThread = new HandlerThread("Picasso-Stats", 10);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        StringBuilder sharedBuilder = ThreadUtils.sharedBuilder;
        Handler pingHandler = new LooperPingHandler(looper);
        // A delayed message is sent on the new looper one second later through a separate
        // LooperPingHandler.
        pingHandler.sendMessageDelayed(pingHandler.obtainMessage(), 1000L);
        this.handler = new StatsHandler(handlerThread.getLooper(), this);
    }

    public final StatsSnapshot snapshot() {
        BitmapCache cache = this.cache;
        // All values are primitives copied at call time, so later updates do not change a snapshot
        // that has already been returned.
        return new StatsSnapshot(cache.lruCache.maxSize(), cache.lruCache.size(), this.cacheHits, this.cacheMisses, this.totalDownloadSize, this.totalOriginalBitmapSize, this.totalTransformedBitmapSize, this.averageDownloadSize, this.averageOriginalBitmapSize, this.averageTransformedBitmapSize, this.downloadCount, this.originalBitmapCount, this.transformedBitmapCount, System.currentTimeMillis());
    }
}
