/*
 * Final subclass that forwards its single source argument to MediaPipeBase unchanged.
 */
package unnamed;

public final class MediaPipeBaseOptions extends MediaPipeBase {
    public MediaPipeBaseOptions(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 source) {
        super(source);
    }
}
