package unnamed;

import android.content.Context;

/**
 * Records through the Camera2 API (preference chkcamera2 on, IsLegacy off).
 */
public final class Camera2Recorder extends RecorderEngine {

    public Camera2Recorder(Context context) {
        super(context);
    }
}
