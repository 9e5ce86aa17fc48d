/*
 * Plain mutable holder with three public fields and no methods.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzqu;

public final class SegmentationHolder {
  public SegmentationOptions imageMetadata;
  public ResultInfo resultInfo;
  public zzqu segmentationResult;
}
