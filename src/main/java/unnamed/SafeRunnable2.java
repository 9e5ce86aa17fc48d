/*
 * Runs a wrapped task and logs any RuntimeException it throws instead of passing it on; Errors
 * still propagate.
 */
package unnamed;

import android.util.Log;

public final class SafeRunnable2 implements Runnable {
    public final Runnable task;

    public SafeRunnable2(Runnable r) {
        this.task = r;
    }

    @Override
    public final void run() {
        Runnable r = this.task;
        try {
            r.run();
        } catch (RuntimeException e) {
            Log.e("ServiceConnMgrImpl", "error caused by ", e);
        }
    }
}
