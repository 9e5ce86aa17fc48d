package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.concurrent.TimeoutException;

/**
 * Uncaught-exception handler that ignores some known errors:
 * <ul>
 *   <li>a thread named "CannotDeliverBroadcastException" -&gt; swallow</li>
 *   <li>FinalizerWatchdogDaemon + TimeoutException -&gt; swallow</li>
 *   <li>a message starting with "Illegal class access" -&gt; log and swallow</li>
 *   <li>everything else -&gt; delegate to the handler stored in the application</li>
 * </ul>
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Its stored default handler receives every crash not swallowed here.
     */
    public final BVRApplication app;

    public CrashHandler(BVRApplication app) {
        this.app = app;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        // Every exception is logged first, including the ones swallowed below.
        Log.e("BVRUltimateTAG", "Uncaught exception is: ", e);
        if (thread.getName().equals("CannotDeliverBroadcastException")) {
            Log.e("BVRUltimateTAG", "ignore it - Pixel Android 13 error reported as bug");
        } else if (thread.getName().equals("FinalizerWatchdogDaemon") && (e instanceof TimeoutException)) {
            // ignore
        } else if (e != null
                && e.getMessage() != null
                && e.getMessage().startsWith("Illegal class access")) {
            //Ignore that specific error
            Log.e("BVRUltimateTAG", "thread.getName():" + thread.getName() + " ex: " + e + " msg: " + e.getMessage());
        } else {
            // Must be set before this handler is installed, or forwarding a real crash throws
            // here.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.app.defaultUncaughtExceptionHandler;
            uncaughtExceptionHandler.uncaughtException(thread, e);
        }
    }
}
