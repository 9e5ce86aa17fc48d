/*
 * Abstract base type for the features of a feature combination; it has no members of its own. Its
 * static initializer reads the dynamic range, fps range and image format type constants and the
 * fps and stabilization defaults, so loading Feature also loads those classes.
 */
package androidx.camera.core.featurecombination;

import androidx.camera.core.featurecombination.impl.feature.FeatureTypeInternal;
import androidx.camera.core.featurecombination.impl.feature.FpsRangeFeature;
import androidx.camera.core.featurecombination.impl.feature.VideoStabilizationFeature;
import androidx.camera.core.featurecombination.impl.feature.VideoStabilizationFeature.StabilizationMode;

public abstract class Feature {

    // Touches the feature types and defaults so they are initialized together with this class.
    static {
        FeatureTypeInternal dynamicRangeType = FeatureTypeInternal.DYNAMIC_RANGE;
        Object defaultFpsRange = FpsRangeFeature.DEFAULT_FPS_RANGE;
        FeatureTypeInternal fpsRangeType = FeatureTypeInternal.FPS_RANGE;
        Object defaultStabilizationMode = VideoStabilizationFeature.DEFAULT_STABILIZATION_MODE;
        StabilizationMode previewMode = StabilizationMode.PREVIEW;
        // The new instance is discarded; creating it runs VideoStabilizationFeature's constructor
        // with PREVIEW mode during Feature's own initialization.
        new VideoStabilizationFeature(previewMode);
        FeatureTypeInternal imageFormatType = FeatureTypeInternal.IMAGE_FORMAT;
    }

}
