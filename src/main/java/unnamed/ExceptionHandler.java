package unnamed;

import android.util.Log;

public abstract class ExceptionHandler {
    /**
     * Logs an exception that the caller recovers from by itself.
     */
    public static void handle(Throwable throwable) {
        Log.e("BVRUltimateTAG", String.valueOf(throwable), throwable);
    }
}
