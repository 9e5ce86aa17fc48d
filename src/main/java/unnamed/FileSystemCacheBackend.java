/*
 * Configures a cache backend named filesystem whose entry limits come from a swappable spec held
 * in an AtomicReference, with defaults used when no spec is set. Construction takes two base
 * settings and a reference time from the shared holder. It starts the worker thread only when a
 * static flag shows none has been started. Each session it creates is a FileSystemFetcher bound to
 * this backend.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FileSystemCacheBackend extends CacheBackend {

    public final CacheState state;
    public final AtomicReference config;

    public FileSystemCacheBackend(CacheStore cache, CacheSpec originalSpec) {
        super(cache, SharedInstanceHolder2.getInstance().firstSetting, SharedInstanceHolder2.getInstance().secondSetting);

        // One week (in milliseconds) after the shared reference time.
        long expiresAt = SharedInstanceHolder2.getInstance().referenceTime + 604800000L;
        CacheState state = new CacheState();
        // The static flag makes later instances skip thread creation; the thread runs at the
        // lowest priority, 1.
        if (!CacheState.workerStarted) {
            CacheState.workerStarted = true;
            Thread thread = new CacheWorkerThread();
            thread.setName("");
            thread.setPriority(1);
            thread.start();
        }
        this.state = state;
        this.config = new AtomicReference<>();
        // A null originalSpec is allowed: the getters then return CacheDefaults.maxEntries and 0.
        this.setConfig(originalSpec);
        // For example, a reference time of 0 gives expiresAt 604800000, which is seven days of
        // 86400000 ms.
        this.state.expiresAt = expiresAt;
    }

    @Override
    public final int getMaxEntries() {
        // The spec is read from the atomic reference on each call, so a spec set later through
        // setConfig takes effect on the next call.
        CacheSpec spec = (CacheSpec) config.get();
        if (spec != null) {
            // Any non-null spec must be a CacheSpecImpl; any other CacheSpec type throws
            // ClassCastException here.
            return ((CacheSpecImpl) spec).maxEntries;
        } else {
            return CacheDefaults.maxEntries;
        }
    }

    @Override
    public final int getMinEntries() {
        CacheSpec spec = (CacheSpec) config.get();
        if (spec != null) {
            return ((CacheSpecImpl) spec).minEntries;
        } else {
            return 0;
        }
    }

    @Override
    public final String getName() {
        return "filesystem";
    }

    @Override
    public final FetcherBase createSession() {
        return new FileSystemFetcher(this);
    }

    @Override
    public final boolean isEphemeral() {
        return false;
    }

    @Override
    public final void setConfig(CacheSpec newConfig) {
        config.set(newConfig);
    }
}
