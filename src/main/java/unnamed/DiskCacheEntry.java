/*
 * Tracks one cache key's size, readable flag and current editor, and derives its clean and
 * temporary file paths inside the cache's directory.
 */
package unnamed;

import java.io.File;

/**
 * A cache entry with its clean and temporary files.
 */
public final class DiskCacheEntry {
    public final CacheWriter cache;
    public final String key;

    public long size;

    public boolean readable;

    public CacheEditor currentEditor;

    public DiskCacheEntry(CacheWriter cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    public final File getCleanFile() {
        // Key "abc" gives "abc.0" here and "abc.0.tmp" below.
        return new File(cache.directory, key.concat(".0"));
    }

    public final File getDirtyFile() {
        return new File(cache.directory, key.concat(".0.tmp"));
    }
}
