package unnamed;

import android.util.Log;

public abstract class AppLogger {
    public static void logError(String message, Throwable error) {
        Log.e("BVR-OSIRIS", message, error);
    }

    public static void error(String message, Throwable error) {
        logError(message, error);
    }

    public static void error(String message) {
        Log.e("BVR-OSIRIS", message);
    }
}
