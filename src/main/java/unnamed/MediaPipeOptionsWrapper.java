/*
 * Subclass of y6m built from an mlkit mediapipe i0 proto, passed straight through.
 */
package unnamed;

public final class MediaPipeOptionsWrapper extends y6m {

    public MediaPipeOptionsWrapper(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 optionsProto) {
        super(optionsProto);
    }
}
