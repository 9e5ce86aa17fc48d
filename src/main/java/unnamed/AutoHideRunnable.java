package unnamed;

import android.view.View;

/**
 * Tucks both idle handles half behind their screen edge at low alpha. Handles whose menu is open
 * stay as they are.
 */
public final class AutoHideRunnable implements Runnable {
    public final ScreenRecorderFab fab;

    public AutoHideRunnable(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released || fab.showRequested || fab.collapsing || fab.dragging) return;
        if (fab.rightMenu == null || !fab.rightMenu.open) {
            tuck(fab.rightHandle, fab.rightOnRight);
        }
        if (fab.leftMenu == null || !fab.leftMenu.open) {
            tuck(fab.leftHandle, fab.leftOnRight);
        }
    }

    public final void tuck(View handle, boolean onRight) {
        if (handle == null) return;
        float offset = handle.getWidth() / 2f;
        handle.animate().cancel();
        handle.animate().alpha(0.5f).translationX(onRight ? offset : -offset).setDuration(250).start();
    }
}
