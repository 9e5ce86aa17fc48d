package unnamed;

import android.graphics.Point;
import android.util.Log;

/**
 * Opens the right menu (when the two menus sit on different sides and the screen is wide
 * enough) and the left menu, then reschedules the delayed runnable on the main handler.
 * Does nothing when the FAB is being torn down, its menus are hidden, or it cannot be shown.
 */
public final class ScreenRecorderStartupTask implements Runnable {

    public final ScreenRecorderFab fab;

    public ScreenRecorderStartupTask(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        if (fab.destroying || fab.released || !fab.menusVisible) return;
        if (!fab.hasOverlayPermission()) return;
        try {
            if (fab.rightOnRight != fab.leftOnRight) {
                Point s = fab.getScreenSize();
                // The width check is in pixels, so 350 dp is converted first.
                if (s.x >= fab.dpToPx(350)) {
                    FabMenu r = fab.rightMenu;
                    if (r != null && !r.open) r.setOpen(true);
                }
            }
        } catch (Throwable t) {
            Log.e("ScreenRecorderFAB", "startup right menu open failed", t);
        }
        // Separate try blocks let the left menu open even when opening the right menu fails.
        try {
            FabMenu left = fab.leftMenu;
            if (left != null && !left.open) left.setOpen(true);
        } catch (Throwable t) {
            Log.e("ScreenRecorderFAB", "startup left menu open failed", t);
        }
        // Removing first keeps only one reattach callback queued; the pending dim callback is
        // cancelled too.
        fab.mainHandler.removeCallbacks(fab.dimRunnable);
        fab.mainHandler.removeCallbacks(fab.reattachRunnable);
        fab.mainHandler.postDelayed(fab.reattachRunnable, 2500);
    }
}
