package unnamed;

import android.util.Log;

/**
 * Runs an action posted to the main thread; what it throws is logged, not rethrown.
 */
public final class MainThreadRunnable implements Runnable {
    public final Runnable action;

    public MainThreadRunnable(Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            action.run();
        } catch (Throwable t) {
            Log.e("BvrMediaBrowser", "Banner UI action failed", t);
        }
    }
}
