/*
 * Output configuration that carries a Marker used as its preview processor, on top of everything
 * OutputConfig holds.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class CameraPreviewConfig extends OutputConfig {
    public final Marker previewProcessor;

    public CameraPreviewConfig(Size size, int i, String str, Marker marker, OutputFormat outputFormat, TimestampBase timestampBase, DynamicRangeProfile dynamicRangeProfile, StreamUseCase streamUseCase, OutputOptions outputOptions, List list) {
        super(size, i, str, outputFormat, timestampBase, dynamicRangeProfile, streamUseCase, outputOptions, list);
        // Throws NullPointerException for a null size, though only after the superclass
        // constructor has already received it.
        size.getClass();
        this.previewProcessor = marker;
    }
}
