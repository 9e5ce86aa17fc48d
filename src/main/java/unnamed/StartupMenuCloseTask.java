/*
 * Collapses a floating recorder button's open menus at startup, dims the button and arranges its
 * auto-hide. It does nothing when the button is destroying or released, or when its menus are
 * already hidden.
 */
package unnamed;

import android.util.Log;

public final class StartupMenuCloseTask implements Runnable {
    public final ScreenRecorderFab fab;

    public StartupMenuCloseTask(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released || !fab.menusVisible) return;
        fab.menusVisible = false;
        fab.collapsing = true;
        try {
            // The right and left menus are closed with different flags; a failure closing either
            // one is logged, and the rest of the collapse still runs.
            if (fab.rightMenu != null && fab.rightMenu.open) fab.rightMenu.close(true);
            if (fab.leftMenu != null && fab.leftMenu.open) fab.leftMenu.close(false);
        } catch (Throwable t) { Log.w("ScreenRecorderFAB", "startup menu close failed", t); }
        // Any pending dim callback is cancelled, and the dim runs immediately instead.
        fab.mainHandler.removeCallbacks(fab.dimRunnable);
        fab.dimRunnable.run();
        fab.mainHandler.removeCallbacks(fab.autoHideRunnable);
        // While the timer runs, collapsing is cleared and the usual auto-hide scheduling is used;
        // otherwise auto-hide is posted after 850 ms and collapsing stays true.
        if (fab.timerRunning) {
            fab.collapsing = false;
            fab.scheduleAutoHide();
        } else {
            fab.mainHandler.postDelayed(fab.autoHideRunnable, 850);
        }
    }
}
