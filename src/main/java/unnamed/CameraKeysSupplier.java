/*
 * Supplies one camera's available session characteristics keys as a list, queried inside a trace
 * section named after the camera id. Below API 35, or when the query throws an AssertionError, it
 * returns the shared EmptyObject instance instead.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import java.util.List;
import kotlin.collections.EmptyList;

public final class CameraKeysSupplier implements Supplier {
    public final CameraInfo source;

    public CameraKeysSupplier(CameraInfo cameraInfo) {
        this.source = cameraInfo;
    }

    @Override
    public final Object invoke() {
        CameraInfo cameraInfo = this.source;
        String cameraId = cameraInfo.cameraId;
        Object empty = EmptyObject.INSTANCE;
        if (Build.VERSION.SDK_INT < 35) {
            return empty;
        }
        try {
            String traceName = "Camera-" + cameraId + "#getAvailableSessionCharacteristicsKeys";
            try {
                Trace.beginSection(traceName);
                List keys = CameraSessionKeys.getAvailableSessionCharacteristicsKeys(cameraInfo.characteristics);
                // A null key list becomes an empty list, so on API 35 and later callers get a
                // list, never null.
                return IterableUtils.toList((Iterable) (keys == null ? EmptyList.INSTANCE : keys));
            } finally {
                Trace.endSection();
            }
        } catch (AssertionError e) {
            Log.w("CXCP", "Failed to getAvailableSessionCharacteristicsKeys from Camera-" + cameraId, e);
            return empty;
        }
    }
}
