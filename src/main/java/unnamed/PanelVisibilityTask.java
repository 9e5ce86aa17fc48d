/*
 * Applies a show or hide request to a ScreenRecorderFab. Showing cancels any running animation on
 * the left handle, resets it to fully visible, opens the left menu and restarts the dim timer.
 * Hiding dims at once, unless menusVisible is set.
 */
package unnamed;

import android.view.View;

public final class PanelVisibilityTask implements Runnable {
    public final ScreenRecorderFab panel;
    public final boolean visible;

    public PanelVisibilityTask(ScreenRecorderFab panel, boolean visible) {
        this.panel = panel;
        this.visible = visible;
    }

    @Override public final void run() {
        ScreenRecorderFab p = panel;
        boolean visible = this.visible;
        if (p.destroying) return;
        // The request is stored before the handle check, so it is recorded even when the handle is
        // not built yet.
        p.showRequested = visible;
        if (p.leftHandle == null) return;
        if (visible) {
            p.leftHandle.animate().cancel();
            p.leftHandle.setVisibility(View.VISIBLE);
            p.leftHandle.setAlpha(1f);
            p.leftHandle.setTranslationX(0f);
            if (p.leftMenu != null && !p.leftMenu.open) {
                // When menusVisible is false, an open right menu is closed first so that only the
                // left menu shows.
                if (!p.menusVisible && p.rightMenu != null && p.rightMenu.open) {
                    p.rightMenu.hide(false);
                }
                p.leftMenu.show(true);
            }
            if (!p.menusVisible) p.scheduleDim();
        } else {
            if (!p.menusVisible) {
                // The pending dim is removed and then run now, so dimming happens once instead of
                // again later.
                p.mainHandler.removeCallbacks(p.dimRunnable);
                p.dimRunnable.run();
            }
        }
    }
}
