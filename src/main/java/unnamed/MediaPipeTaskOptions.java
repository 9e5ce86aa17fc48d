package unnamed;

/**
 * Wraps the given delegate. All behaviour comes from MediaPipeBase.
 */
public final class MediaPipeTaskOptions extends MediaPipeBase {

    public MediaPipeTaskOptions(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 delegate) {
        super(delegate);
    }
}
