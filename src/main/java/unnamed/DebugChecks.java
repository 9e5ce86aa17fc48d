package unnamed;

import android.util.Log;

public abstract class DebugChecks {
    /**
     * Logs a broken expectation; the caller goes on with its fallback.
     */
    public static void reportFailure(String message) {
        Log.w("BVR-OSIRIS", message, new IllegalStateException(message));
    }
}
