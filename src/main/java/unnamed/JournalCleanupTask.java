/*
 * Cleanup job for a DiskLruCache. Under the cache's own lock it trims the cache to size and then
 * rebuilds the journal when needed. It does nothing before the cache is initialized or after it is
 * closed.
 */
package unnamed;

import java.io.IOException;

public final class JournalCleanupTask extends LazyValueBase {
    public final DiskLruCache journal;

    public JournalCleanupTask(DiskLruCache diskLruCache, String name) {
        super(name, true);
        this.journal = diskLruCache;
    }

    @Override
    public final long runCleanup() {
        DiskLruCache diskLruCache = this.journal;
        synchronized (diskLruCache) {
            if (diskLruCache.initialized && !diskLruCache.isClosed) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    diskLruCache.trimToSize();
                } catch (IOException unused) {
                    // A trim failure is only recorded, and the journal step still runs.
                    diskLruCache.trimFailed = true;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (diskLruCache.journalRebuildRequired()) {
                        diskLruCache.rebuildJournal();
                        // The redundant operation count restarts after a rebuild.
                        diskLruCache.redundantOpCount = 0;
                    }
                } catch (IOException unused2) {
                    // If the rebuild fails, the rebuild is flagged to happen again, and the old
                    // writer is closed quietly and replaced by a sink over a new ChunkedSource.
                    diskLruCache.rebuildRequired = true;
                    RealBufferedSink realBufferedSink = diskLruCache.journalWriter;
                    if (realBufferedSink != null) {
                        IoUtils.closeQuietly(realBufferedSink);
                    }
                    ChunkedSource chunkedSource = new ChunkedSource();
                    diskLruCache.journalWriter = new RealBufferedSink(chunkedSource);
                }
            }
            // Every path returns -1.
            return -1L;
        }
    }
}
