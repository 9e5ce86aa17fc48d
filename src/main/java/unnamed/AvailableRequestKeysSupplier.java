/*
 * Produces the set of capture request keys a camera supports, read from its characteristics and
 * metadata on API 33 or newer, and an empty set on older versions or when the lookup throws.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

public final class AvailableRequestKeysSupplier implements r56 {
    public final CameraInfoHolder cameraInfo;

    public AvailableRequestKeysSupplier(CameraInfoHolder cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final Object invoke() {
        Object obj;
        EmptySets emptySet = EmptySets.INSTANCE;
        CameraInfoHolder holder = this.cameraInfo;
        String concat = CameraLogger.formatId(holder.cameraId).concat("#availableCaptureRequestKeys");
        try {
            try {
                // The trace section is named after the camera id. endSection sits in finally, so
                // the section closes even when the lookup fails.
                Trace.beginSection(concat);
                obj = Build.VERSION.SDK_INT >= 33 ? CollectionUtils.toSet((Iterable) CaptureRequestKeysCompat.getKeys(holder.characteristics, holder.cameraMetadata)) : emptySet;
            } finally {
                Trace.endSection();
            }
            return obj;
        } catch (Throwable th) {
            Log.w("", "Failed to get " + concat + "! Caching {} and ignoring exception.", th);
            return emptySet;
        }
    }
}
