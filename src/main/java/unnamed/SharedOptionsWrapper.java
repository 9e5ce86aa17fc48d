/*
 * Wrapper whose constructor only passes the given message on to MediaPipeBase's constructor.
 */
package unnamed;

public final class SharedOptionsWrapper extends MediaPipeBase {

    public SharedOptionsWrapper(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 message) {
        super(message);
    }
}
