/*
 * Builds the default image-analysis configuration once, at class load. It sets a 640x480 default
 * resolution, surface occupancy priority 1, target aspect ratio 0, a resolution selector and the
 * SDR dynamic range. These options are built into a config snapshot and wrapped as DEFAULT_CONFIG.
 */
package unnamed;

import android.util.Size;
import androidx.camera.core.DynamicRange;

public final class ImageAnalysisConfig {
   public static final TaskInput DEFAULT_CONFIG;

   static {
      Size size = new Size(640, 480);
      ResolutionRule resolutionRule = new ResolutionRule(1, SizeConstants.DEFAULT_BOUND);
      ResolutionSelectorSpec resolutionSelector = new ResolutionSelectorSpec(AspectRatioRules.DEFAULT, resolutionRule);
      ImageAnalysisBuilder builder = new ImageAnalysisBuilder();
      ConfigOption resolutionOption = ImageOutputOptions.DEFAULT_RESOLUTION;
      MutableConfig mutableConfig = builder.mutableConfig;
      // Each insertOption writes into the builder's mutable config. The snapshot below is built
      // from that config only after all five options are in place, so any new option must be
      // inserted before that call.
      mutableConfig.insertOption(resolutionOption, size);
      mutableConfig.insertOption(UseCaseOptions.SURFACE_OCCUPANCY_PRIORITY, 1);
      mutableConfig.insertOption(ImageOutputOptions.TARGET_ASPECT_RATIO, 0);
      mutableConfig.insertOption(ImageOutputOptions.RESOLUTION_SELECTOR, resolutionSelector);
      DynamicRange dynamicRange = DynamicRange.SDR;
      if (dynamicRange.equals(dynamicRange)) {
         mutableConfig.insertOption(DynamicRangeOptions.DYNAMIC_RANGE, dynamicRange);
         DEFAULT_CONFIG = new TaskInput(ConfigSnapshot.build(mutableConfig));
      } else {
         ArgumentChecks.fail("ImageAnalysis currently only supports SDR");
         // only reached if the check above does not throw
         DEFAULT_CONFIG = null;
      }
   }
}
