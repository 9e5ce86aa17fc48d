/*
 * Records one face detection latency value into the logger's per-event cache and, when the
 * logger's rate check allows, schedules a report. The cache maps an event type to a
 * LatencyMultimap. Its storage maps an AggregationKey to a list of values, and its totalSize
 * counts values across all keys. When logging is due, a FaceStatsReporter built from the same
 * logger and options is handed to the ML worker executor.
 */
package unnamed;

import android.os.SystemClock;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.face.internal.zzg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class FaceDetectionRecorder implements Runnable {
    public final AggregationKey logger;
    public final long longData;
    public final ModelLogger modelVisitor;
    public final zzg options;

    public FaceDetectionRecorder(ModelLogger modelLogger, AggregationKey eventKey, long timestampUs, zzg faceDetectionOptions) {
        this.modelVisitor = modelLogger;
        this.logger = eventKey;
        longData = timestampUs;
        options = faceDetectionOptions;
    }

    @Override
    public final void run() {
        final ModelLogger modelLogger = this.modelVisitor;
        final AggregationKey eventKey = this.logger;
        final long timestampUs = this.longData;
        final zzg faceDetectionOptions = this.options;
        HashMap hashMap = modelLogger.cache;
        MlEventType eventType = MlEventType.AGGREGATED_ON_DEVICE_FACE_DETECTION;
        // The multimap for this event type is created lazily on the first sample.
        if (!hashMap.containsKey(eventType)) {
            MultimapStorage storage = new MultimapStorage();
            LatencyMultimap multimap = new LatencyMultimap();
            if (!storage.isEmpty()) {
                UnsupportedUtil.unsupported();
                throw null;
            }
            multimap.map = storage;
            hashMap.put(eventType, multimap);
        }
        LatencyMultimap latencies = (LatencyMultimap) modelLogger.cache.get(eventType);
        Long l = timestampUs;
        MultimapStorage latencyStorage = latencies.map;
        Collection collection = (Collection) latencyStorage.get(eventKey);
        if (collection == null) {
            // A new key gets a list of capacity 3; if adding to it returns false, the sample is
            // dropped without being counted or stored.
            ArrayList arrayList = new ArrayList(3);
            if (arrayList.add(l)) {
                // totalSize is only increased when an add succeeds, so it tracks the number of
                // stored values.
                latencies.totalSize++;
                latencyStorage.put(eventKey, arrayList);
            } else {
                AppLog.report("New Collection violated the Collection spec");
                return;
            }
        } else if (collection.add(l)) {
            latencies.totalSize++;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (modelLogger.shouldLog(eventType, elapsedRealtime)) {
            // The log time is stored before the report is queued, so later calls to shouldLog
            // already see the new time.
            modelLogger.lastLogTimes.put(eventType, elapsedRealtime);
            MLTaskExecutor.workerThreadExecutor().execute(new FaceStatsReporter(modelLogger, faceDetectionOptions));
        }
    }
}
