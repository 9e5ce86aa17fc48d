package unnamed;

import android.graphics.Point;

/**
 * Brings the button in line with its state: shown or torn down, and rebuilt for a display whose
 * size changed since it was placed.
 */
public final class FabRefreshAction implements Runnable {
    public final FloatingFab fab;

    public FabRefreshAction(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        FloatingFab fab = this.fab;
        if (fab.mainFab != null) {
            Point size = fab.getDisplaySize();
            if (size.x != fab.lastX || size.y != fab.lastY) {
                fab.destroy();
            }
        }
        fab.show();
    }
}
