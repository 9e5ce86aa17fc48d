/*
 * An immutable holder of segmentation settings, copied once from a SegmentationOptionsBuilder. The
 * boxed field types let each value stay null when the builder's value is null.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zznz;

public final class SegmentationOptions {

    public final Long duration;
    public final zznz config;
    public final Boolean enabled;
    public final Boolean active;
    public final Boolean visible;

    public SegmentationOptions(SegmentationOptionsBuilder builder) {
        this.duration = builder.duration;
        this.config = builder.config;
        this.enabled = builder.enabled;
        this.active = builder.active;
        this.visible = builder.visible;
    }

}
