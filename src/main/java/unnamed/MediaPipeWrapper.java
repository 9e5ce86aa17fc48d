/*
 * Final subclass of MediaPipeBase that only forwards its source object to the base constructor.
 */
package unnamed;

public final class MediaPipeWrapper extends MediaPipeBase {
    public MediaPipeWrapper(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 source) {
        super(source);
    }
}
