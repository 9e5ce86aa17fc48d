package unnamed;

import android.hardware.Camera;

/**
 * The open camera of a code scanner with its decoder and the sizes worked out for it: the camera
 * image, the preview as laid out in the view, and the view.
 */
public final class DecoderWrapper {
    public final Camera camera;
    public final Decoder decoder;
    public final IntSize imageSize;
    public final IntSize previewSize;
    public final IntSize viewSize;
    public final int displayOrientation;
    public final boolean autoFocusSupported;
    public final boolean flashSupported;
    /**
     * True for a front camera, whose frames are mirrored.
     */
    public final boolean reverseHorizontal;

    public DecoderWrapper(Camera camera, Decoder decoder, IntSize imageSize, IntSize previewSize, IntSize viewSize,
                          int displayOrientation, boolean autoFocusSupported, boolean flashSupported,
                          boolean reverseHorizontal) {
        this.camera = camera;
        this.decoder = decoder;
        this.imageSize = imageSize;
        this.previewSize = previewSize;
        this.viewSize = viewSize;
        this.displayOrientation = displayOrientation;
        this.autoFocusSupported = autoFocusSupported;
        this.flashSupported = flashSupported;
        this.reverseHorizontal = reverseHorizontal;
    }
}
