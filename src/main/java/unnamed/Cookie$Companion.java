package unnamed;

import android.util.Log;

import androidx.camera.core.Logger;

/**
 * Logging for the camera code, through the CameraX Logger and its tag rules.
 */
public final class Cookie$Companion {

    private Cookie$Companion() {
    }

    /** Logs an empty debug message under tag. */
    public static void d(String tag) {
        Logger.d(tag, "");
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Logger.e(tag, message, throwable);
    }

    /** Whether warnings of the camera pipe (tag CXCP) are logged. */
    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }
}
