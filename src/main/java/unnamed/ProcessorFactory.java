/*
 * Picks an output configuration class from the marker. Surface texture and surface view always get
 * CameraPreviewConfig, and media recorder or media codec get it only on API 35 and above. An image
 * reader gets ImageOutputConfig. Any other case reports a failed check and returns null.
 */
package unnamed;

import android.os.Build;
import android.util.Size;

import java.util.List;

public abstract class ProcessorFactory {
    // Some output kinds are only supported from API 35 on.
    public static OutputConfig create(Size size, int i, String str, Marker marker, MirrorMode mirrorMode, TimestampBase timestampBase, DynamicRangeProfile dynamicRangeProfile, StreamUseCase streamUseCase, OutputOptions outputOptions, List list) {
        // A null size fails here with a NullPointerException.
        size.getClass();
        if (marker != Marker.SURFACE_TEXTURE && marker != Marker.SURFACE_VIEW && ((marker != Marker.MEDIA_RECORDER && marker != Marker.MEDIA_CODEC) || Build.VERSION.SDK_INT < 35)) {
            if (marker == Marker.IMAGE_READER) {
                return new ImageOutputConfig(size, i, str, mirrorMode, timestampBase, dynamicRangeProfile, streamUseCase, outputOptions, list);
            }
            Logger6.reportFailure("Check failed.");
            return null;
        }
        return new CameraPreviewConfig(size, i, str, marker, mirrorMode, timestampBase, dynamicRangeProfile, streamUseCase, outputOptions, list);
    }
}
