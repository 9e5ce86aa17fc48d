package unnamed;

import android.util.Log;

/**
 * Runs a delegate and logs any runtime exception it throws instead of propagating it.
 */
public final class SafeRunnable implements Runnable {
    public final Runnable delegate;

    public SafeRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // Only RuntimeException is caught and logged; Errors and other throwables still reach the
        // caller.
        try {
            this.delegate.run();
        } catch (RuntimeException e) {
            Log.e("ServiceConnMgrImpl", "error caused by ", e);
        }
    }
}
