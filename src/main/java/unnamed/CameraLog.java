package unnamed;

import android.util.Log;

/**
 * Logs the errors of the camera views under the app's tag.
 */
public final class CameraLog {

    public static void error(String message) {
        Log.e("BVRUltimateTAG", message);
    }
}
