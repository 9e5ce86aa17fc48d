/*
 * Drains the detector's cached aggregate for face detection: for each key it copies and sorts the
 * stored Long values, computes the mean and five percentiles, turns them into a result through the
 * listener, and queues a logging runnable on ML Kit's worker executor. The cache entry is removed
 * afterwards, so each batch is reported once.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.face.internal.zzg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/** Runnable that reports aggregated face-detection statistics on the ML worker thread. */
public final class FaceStatsReporter implements Runnable {
  public final ModelLogger detector;
  public final zzg listener;

  public FaceStatsReporter(ModelLogger detector,
      zzg listener) {
    this.detector = detector;
    this.listener = listener;
  }

  @Override
  public void run() {
    ModelLogger detector = this.detector;
    ValueMultimap roiStore = (ValueMultimap) detector.cache.get(LoggingEvent.AGGREGATED_ON_DEVICE_FACE_DETECTION);
    if (roiStore != null) {
      BackingMap roiTable = roiStore.map;
      KeySetView keySet = roiStore.keySet;
      // The key-set view is created lazily and cached on the store, so later runs reuse it.
      if (keySet == null) {
        keySet = new KeySetView(roiStore, roiTable);
        roiStore.keySet = keySet;
      }
      for (Object roisObj : keySet) {
        List rawRois = (List) roiTable.get(roisObj);
        if (rawRois == null) {
          rawRois = new ArrayList(3);
        }
        // The stored list is wrapped in a keyed view, using the random-access variant when the raw
        // list supports it, then copied into a new ArrayList, so the sort below reorders only the
        // copy.
        List sortedRois = new ArrayList(rawRois instanceof RandomAccess ? new RandomAccessKeyedList(roiStore, roisObj, rawRois, null) : new KeyedList(roiStore, roisObj, rawRois, null));
        Collections.sort(sortedRois);
        LatencyStats rOIs = new LatencyStats();
        int amount = sortedRois.size();
        long count = 0;
        for (int i = 0; i < amount; i++) {
          count += ((Long) sortedRois.get(i)).longValue();
        }
        // Integer division, e.g. values 3, 5 and 10 sum to 18 and give a mean of 6; masking with
        // Long.MAX_VALUE clears the sign bit, so every stored statistic is non-negative.
        rOIs.mean = (count / sortedRois.size()) & Long.MAX_VALUE;
        rOIs.max = ModelLogger.percentile(sortedRois, 100.0d) & Long.MAX_VALUE;
        rOIs.p75 = ModelLogger.percentile(sortedRois, 75.0d) & Long.MAX_VALUE;
        rOIs.median = ModelLogger.percentile(sortedRois, 50.0d) & Long.MAX_VALUE;
        rOIs.p25 = ModelLogger.percentile(sortedRois, 25.0d) & Long.MAX_VALUE;
        rOIs.min = ModelLogger.percentile(sortedRois, 0.0d) & Long.MAX_VALUE;
        LatencyStatsSnapshot iom = new LatencyStatsSnapshot(rOIs);
        ProtoResult result = listener.zza(roisObj, sortedRois.size(), iom);
        String instanceIdOrDefault = detector.getInstanceIdOrDefault();
        // One logging task is queued per key, tagged with the detector's instance id.
        MLTaskExecutor.workerThreadExecutor().execute(new SdkInfoRunnable(detector, result, LoggingEvent.AGGREGATED_ON_DEVICE_FACE_DETECTION, instanceIdOrDefault));
      }
      // Removal happens after every key has been queued, so the next run starts from an empty
      // aggregate.
      detector.cache.remove(LoggingEvent.AGGREGATED_ON_DEVICE_FACE_DETECTION);
    }
  }
}
