/*
 * Flushes aggregated segmentation latency samples from the pipeline's event cache into log events.
 * For each key of the AGGREGATED_ON_DEVICE_SEGMENTATION multimap, it copies and sorts that key's
 * latency values. It computes the mean and the 0th, 25th, 50th, 75th and 100th percentiles through
 * zztg.a, then combines them with the sample count and the key's SegmenterOptions into an
 * inference stats record. Each record goes to the ML worker executor as a ModelSetupTask together
 * with the pipeline's label. The event's whole multimap is then removed from the cache.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzoa;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zztg;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class LatencyPercentileReporter implements Runnable {
    public final zztg BaseModel;

    public LatencyPercentileReporter(zztg detectorPipeline, final com.google.mlkit.vision.segmentation.internal.zzf segmenterOptions) {
        zzoa initialEvent = zzoa.UNKNOWN_EVENT;
        BaseModel = detectorPipeline;
    }

    @Override
    public final void run() {
        final zzoa aggregatedEvent = zzoa.AGGREGATED_ON_DEVICE_SEGMENTATION;
        final zztg detectorPipeline = BaseModel;
        HashMap hashMap = detectorPipeline.j;
        final ListMultimapBase multimap = (ListMultimapBase) hashMap.get(aggregatedEvent);
        if (multimap != null) {
            CachingListMultimap cachingMultimap = (CachingListMultimap) multimap;
            MultimapKeySet keySet = cachingMultimap.cachedKeySet;
            // The key set view is created once and cached on the multimap for later runs.
            if (keySet == null) {
                ListMultimapBase base = (ListMultimapBase) cachingMultimap;
                MultimapKeySet createdKeySet = new MultimapKeySet(base, base.backingMap);
                keySet = createdKeySet;
                cachingMultimap.cachedKeySet = createdKeySet;
            }
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                final Object key = it.next();
                Collection collection = (Collection) multimap.backingMap.get(key);
                if (collection == null) {
                    collection = new ArrayList(3);
                }
                List list = (List) collection;
                // The values are copied into a new ArrayList through a list view, so sorting does
                // not reorder the stored samples.
                ArrayList arrayList = new ArrayList(list instanceof RandomAccess ? new RandomAccessValueListView(multimap, key, list, null) : new ValueListView(multimap, key, list, null));
                Collections.sort(arrayList);
                LatencyStats latencyStats = new LatencyStats();
                Iterator it2 = arrayList.iterator();
                long j = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Long l = (Long) it2.next();
                    j += l.longValue();
                }
                // Masking with Long.MAX_VALUE clears the sign bit, so every stored field is
                // non-negative. For example, samples 10, 20 and 40 sum to 70, and integer division
                // gives a mean of 23.
                latencyStats.mean = (long) (j / arrayList.size()) & Long.MAX_VALUE;
                // Percentile 100 of the sorted list serves as the maximum, and percentile 0 below
                // serves as the minimum.
                latencyStats.max = 0x7FFFFFFFFFFFFFFFL & zztg.a(arrayList, 100.0d);
                latencyStats.p75 = 0x7FFFFFFFFFFFFFFFL & zztg.a(arrayList, 75.0d);
                latencyStats.median = 0x7FFFFFFFFFFFFFFFL & zztg.a(arrayList, 50.0d);
                latencyStats.p25 = 0x7FFFFFFFFFFFFFFFL & zztg.a(arrayList, 25.0d);
                latencyStats.min = Long.MAX_VALUE & zztg.a(arrayList, 0.0d);
                LatencySummary latencySummary = new LatencySummary(latencyStats);
                int n = arrayList.size();
                SegmenterOptions options = (SegmenterOptions) key;
                final SegmentationModelHolder segmentationModelHolder = new SegmentationModelHolder();
                segmentationModelHolder.detector = SdkVariant.TYPE_THICK;
                final InferenceStatsBuilder builder = new InferenceStatsBuilder();
                builder.eventCount = Integer.MAX_VALUE & n;
                builder.options = options;
                builder.latencySummary = latencySummary;
                segmentationModelHolder.runner = new LoaderConfig(builder);
                final LogEventEncoder2 logEvent = new LogEventEncoder2(segmentationModelHolder, 0);
                final String label = detectorPipeline.c();
                MLTaskExecutor.workerThreadExecutor().execute(new ModelSetupTask(detectorPipeline, logEvent, aggregatedEvent, label));
            }
            // Removing the event after the loop means samples recorded later go into a fresh
            // multimap.
            hashMap.remove(aggregatedEvent);
        }
    }
}
