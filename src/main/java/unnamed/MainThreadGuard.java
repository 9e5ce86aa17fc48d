/*
 * Shared main-looper Handler and executor, plus assertMainThread, which passes its message to
 * StateChecks.checkState whenever the calling thread's looper is not the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadGuard {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final MainExecutor EXECUTOR = new MainExecutor();

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StateChecks.checkState("Method must be call on main thread.");
        }
    }
}
