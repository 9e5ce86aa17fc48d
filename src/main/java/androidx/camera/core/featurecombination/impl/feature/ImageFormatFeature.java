package androidx.camera.core.featurecombination.impl.feature;

import androidx.camera.core.featurecombination.Feature;

/**
 * Feature for setting the image format of {@link androidx.camera.core.ImageCapture} output use
 * cases in a feature combination.
 */
public final class ImageFormatFeature extends Feature {

    @Override
    public String toString() {
        // The output is constant. The class holds no state, so every instance prints JPEG_R.
        return new StringBuilder("ImageFormatFeature(")
                .append("imageCaptureOutputFormat=")
                .append("JPEG_R").append(")").toString();
    }
}
