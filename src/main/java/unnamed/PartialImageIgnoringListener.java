package unnamed;

import android.graphics.ImageDecoder;

/**
 * Rejects partial images: returning false makes the decoder throw the
 * {@link ImageDecoder.DecodeException} instead of producing an incomplete image.
 */
public final class PartialImageIgnoringListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
