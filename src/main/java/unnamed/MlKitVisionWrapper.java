/*
 * Subclass of MediaPipeBase that adds nothing and only forwards the i0 source.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.i0;

public final class MlKitVisionWrapper extends MediaPipeBase {
    public MlKitVisionWrapper(i0 source) {
        super(source);
    }
}
