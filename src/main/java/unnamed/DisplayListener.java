package unnamed;

import android.hardware.display.DisplayManager;

/** A changed display queues one size check of the handles. */
public final class DisplayListener implements DisplayManager.DisplayListener {
    public final ScreenRecorderFab fab;

    public DisplayListener(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released) return;
        fab.mainHandler.removeCallbacks(fab.checkRunnable);
        fab.mainHandler.post(fab.checkRunnable);
    }
}
