package unnamed;

import android.util.Log;

public final class Logger6 {
    /**
     * Always throws: the exporter was used twice.
     */
    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void log(String message) {
        Log.w("BvrMp4Recovery", message);
    }

    public static void warn(String message) {
        Log.w("BVR-RtspHeadless", message);
    }
}
