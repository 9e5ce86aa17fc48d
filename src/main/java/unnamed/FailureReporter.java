package unnamed;

import android.util.Log;

/**
 * Logs a failed step of the MP4 writer.
 */
public final class FailureReporter {

    private FailureReporter() {
    }

    public static void report(String step, Throwable error) {
        Log.e("ResilientMP4", step + " failed", error);
    }
}
