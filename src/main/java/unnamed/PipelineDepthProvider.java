/*
 * Supplies 64 minus the camera's maximum pipeline depth, using 10 when the characteristic is
 * absent.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public final class PipelineDepthProvider implements Supplier {
   public final RenderingHost characteristics;

   public PipelineDepthProvider(RenderingHost characteristics) {
      this.characteristics = characteristics;
   }

   @Override
   public final Object invoke() {
      CameraCharacteristics.Key<Byte> key = CameraCharacteristics.REQUEST_PIPELINE_MAX_DEPTH;
      Byte depth = (Byte)((CameraInfo)this.characteristics).get(key);
      // For example, a reported depth of 8 gives 56, and a missing value gives 54.
      return 64 - (depth != null ? depth.byteValue() : (byte)10);
   }
}
