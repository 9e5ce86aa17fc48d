package unnamed;

import android.content.Context;

/**
 * Records through the old android.hardware.Camera API.
 */
public final class LegacyRecorder extends RecorderEngine {

    public LegacyRecorder(Context context) {
        super(context);
    }
}
