/*
 * Edits one entry of the kj4 disk cache for a single writer. newSource, commit and abort each
 * synchronize on the cache and act only while this editor is still the entry's current editor.
 * commit and abort pass the outcome to the cache's b method, true for success and false for
 * failure. After commit or abort the editor is done, and any further newSource, commit or abort
 * throws IllegalStateException.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class Editor {
    public final kj4 cache;
    public final DiskLruEntry entry;
    /**
     * One flag per file index, set when newSource opens that file; null for untracked entries.
     */
    public final boolean[] written;
    public boolean done;


    /**
     * Index i selects the entry's target file; for tracked entries it must be 0 or 1 to fit the
     * written array.
     */
    public final ntc newSource(final int i) {
        kj4 diskLruCache = cache;
        synchronized (diskLruCache) {
            if (done) {
                throw new IllegalStateException("Check failed.");
            } else if (!w77.a(entry.currentEditor, this)) {
                // A replaced editor gets an empty source instead of touching files now owned by
                // another editor.
                return new EmptySource();
            } else {
                if (!entry.untracked) {
                    written[i] = true;
                }
                CleanFile cleanFile = (CleanFile) entry.targetFiles.get(i);
                try {
                    // h() declares no checked exception, so javac needs this to accept the catch below
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    jj4 fileSystem = diskLruCache.b;

                    return new hh5(fileSystem.h(cleanFile), new SnapshotCloser(diskLruCache, this));
                } catch (FileNotFoundException unused) {
                    // A missing target file also yields an empty source rather than an exception.
                    return new EmptySource();
                }
            }
        }
    }

    /**
     * Takes no lock of its own. When cache.l is set, the edit is completed through b with false,
     * as abort does; otherwise the entry is only marked detachPending.
     */
    public final void detach() {
        DiskLruEntry diskLruEntry = entry;
        if (w77.a(diskLruEntry.currentEditor, this)) {
            kj4 diskLruCache = cache;
            if (diskLruCache.l) {
                diskLruCache.b(this, false);
            } else {
                diskLruEntry.detachPending = true;
            }
        }
    }

    public final void commit() {
        kj4 diskLruCache = cache;
        synchronized (diskLruCache) {
            if (done) {
                throw new IllegalStateException("Check failed.");
            }
            if (w77.a(entry.currentEditor, this)) {
                diskLruCache.b(this, true);
            }
            // done is set even when this editor was already replaced, so a second commit or abort
            // still throws.
            done = true;
        }
    }

    public final void abort() {
        kj4 diskLruCache = cache;
        synchronized (diskLruCache) {
            if (done) {
                throw new IllegalStateException("Check failed.");
            } else {
                if (w77.a(entry.currentEditor, this)) {
                    diskLruCache.b(this, false);
                }
                done = true;
            }
        }
    }

    public Editor(kj4 diskLruCache, DiskLruEntry diskLruEntry) {
        this.cache = diskLruCache;
        this.entry = diskLruEntry;
        this.written = diskLruEntry.untracked ? null : new boolean[2];
    }
}
