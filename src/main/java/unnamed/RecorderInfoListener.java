package unnamed;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * Logs what a RecordableSurfaceView's recorder reports, such as a reached size or time limit.
 */
public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    @Override
    public final void onInfo(MediaRecorder recorder, int what, int extra) {
        Log.i("BVRUltimateTAG", "RecordableSurface recorder info what=" + what + " extra=" + extra);
    }
}
