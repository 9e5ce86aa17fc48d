package unnamed;

import android.util.Log;

public abstract class AppLogger {
    public static void logError(String message, Throwable error) {
        Log.e("BVR-OSIRIS", message, error);
    }
}
