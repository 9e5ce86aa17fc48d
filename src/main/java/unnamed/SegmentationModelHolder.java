/*
 * Mutable holder of five public fields with no behaviour; fields stay null until assigned.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzoa;

public final class SegmentationModelHolder {
    public SegmentationDetector detector;
    public ModelConfig config;
    public zzoa metadata;
    public SettingsSnapshot options;
    public LoaderConfig runner;
}
