/*
 * Background task that records a media timestamp in the cache's logger. The key is a fence built
 * from the track index and the group and subgroup of the request's format.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CacheTimestampTask implements BackgroundTask {
    public final TimestampCache cache;
    public final int trackId;
    public final FormatTimestamp request;
    public final long timestamp;

    public CacheTimestampTask(TimestampCache cache, int trackIdx, FormatTimestamp request, long timestamp) {
        this.cache = cache;
        this.trackId = trackIdx;
        this.request = request;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        TimestampCache cache = this.cache;
        int trackIdx = this.trackId;
        FormatTimestamp request = this.request;
        long mediaTimeMs = this.timestamp;

        DataSpec dataSpecIn = request.format;
        // The second fence argument is fixed at -1, while group and subgroup come from the
        // request's DataSpec format.
        Fence fence = new Fence(trackIdx, -1, dataSpecIn.group, dataSpecIn.subgroup);

        TimestampLogger networkLogger = cache.logger;
        networkLogger.record(fence, mediaTimeMs);

        int group = request.format.group;
        LinkedHashMap linkedHashMap = TraceHelper.traces;
        synchronized (TraceHelper.class) {
            ;
        }
    }
}
