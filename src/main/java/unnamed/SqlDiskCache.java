/*
 * SQL-backed cache whose configuration lives in an atomic reference. Size limits come from the
 * current BasicCacheSpec when one is set and from defaults otherwise. Backends are SqlBackend
 * instances bound to this cache. It also keeps a CacheLock, which reset replaces and close drops.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SqlDiskCache extends SqlCacheBase {
    public final AtomicReference specRef = new AtomicReference<>();
    public CacheLock lock;

    public SqlDiskCache(StorageContext context, CacheSpec config) {
        // The superclass gets the shared default sizes first; setConfig then stores the given
        // spec, which the size getters read.
        super(context, SharedInstanceHolder2.get().defaultMaxSize, SharedInstanceHolder2.get().defaultMinSize);
        setConfig(config);
        this.lock = new CacheLock();
    }

    @Override
    public final void close() {
        CacheLock lock = this.lock;
        if (lock != null) {
            lock.getClass();
        }
        this.lock = null;
        super.close();
    }

    @Override
    public final int getMaxSize() {
        CacheSpec cacheSpec = (CacheSpec) this.specRef.get();
        // A non-null spec must be a BasicCacheSpec, or this cast fails; with no spec the limits
        // fall back to DEFAULT_MAX_SIZE and a minimum of 0.
        if (cacheSpec != null) {
            return ((BasicCacheSpec) cacheSpec).maxSize;
        }
        return CacheDefaults.DEFAULT_MAX_SIZE;
    }

    @Override
    public final int getMinSize() {
        CacheSpec cacheSpec = (CacheSpec) this.specRef.get();
        if (cacheSpec != null) {
            return ((BasicCacheSpec) cacheSpec).minSize;
        }
        return 0;
    }

    @Override
    public final String getCacheType() {
        return "sqlcache";
    }

    @Override
    public final FetcherBase createBackend() {
        return new SqlBackend(this);
    }

    @Override
    public final boolean isEncrypted() {
        return false;
    }

    @Override
    public final void setConfig(CacheSpec cacheSpec) {
        this.specRef.set(cacheSpec);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
        CacheLock lock = this.lock;
        if (lock != null) {
            lock.getClass();
        }
        this.lock = new CacheLock();
    }
}
