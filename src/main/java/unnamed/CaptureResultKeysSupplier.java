/*
 * Supplies the distinct capture result keys a camera reports, reading them from its
 * characteristics inside a trace section. A null key list becomes an empty set. An AssertionError
 * from the read is logged, and EmptyObject.INSTANCE is returned in place of a set.
 */
package unnamed;

import android.os.Trace;
import android.util.Log;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class CaptureResultKeysSupplier implements Supplier {
    public final CameraInfo owner;

    @Override
    public final Object invoke() {
        CameraInfo cameraInfo = this.owner;
        String str = cameraInfo.cameraId;
        try {
            String sectionName = TraceNames.describe(str).concat("#availableCaptureResultKeys");
            try {
                // The section name is the described camera id plus "#availableCaptureResultKeys";
                // the finally block ends the section even when the read throws.
                Trace.beginSection(sectionName);
                List availableCaptureResultKeys = cameraInfo.characteristics.getAvailableCaptureResultKeys();
                return CollectionsKt.toSet((Iterable) (availableCaptureResultKeys == null ? EmptyList.INSTANCE : availableCaptureResultKeys));
            } finally {
                Trace.endSection();
            }
        } catch (AssertionError e) {
            Log.w("", "Failed to getAvailableCaptureResultKeys from ".concat(TraceNames.describe(str)), e);
            return EmptyObject.INSTANCE;
        }
    }

    public CaptureResultKeysSupplier(CameraInfo cameraInfo) {
        this.owner = cameraInfo;
    }
}
