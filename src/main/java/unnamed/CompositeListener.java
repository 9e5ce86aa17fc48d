/*
 * Fans each segmentation result out to a list of reporters. The list starts with one
 * SegmentationLogger built from the given context and sink.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzsv;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeListener implements SegmentationReporter {
    public final ArrayList arrayList = new ArrayList<>();

    public CompositeListener(Context context, ReportSink reportSink) {
        // null check on the sink
        reportSink.getClass();
        arrayList.add(new SegmentationLogger(context, reportSink));
    }

    @Override
    public final void dispatch(zzsv result) {
        // Reporters run in insertion order; with only the constructor's entry, each result reaches
        // that single logger.
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            SegmentationReporter reporter = (SegmentationReporter) iterator.next();
            reporter.dispatch(result);
        }
    }
}
