package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.g0;
import com.google.android.gms.internal.mlkit_vision_mediapipe.i0;

/**
 * Passes the given delegate straight to the superclass constructor and adds no behavior of its
 * own.
 */
public final class VisionWrapper extends g0 {
    public VisionWrapper(i0 delegate) {
        super(delegate);
    }
}
