/*
 * Subclass that only forwards its options object to the parent constructor and adds no behavior of
 * its own.
 */
package unnamed;

public final class VisionOptionsWrapper extends MediaPipeBase {

    public VisionOptionsWrapper(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 options) {
        super(options);
    }

}
