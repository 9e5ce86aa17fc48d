/*
 * Click handler that toggles the fab's left menu. Clicks are ignored when there is no left menu or
 * while the fab is dragging or locked. Otherwise the left handle is reset to fully visible and in
 * place, and any pending dim is cancelled. Then the left menu is closed if it is open, or opened
 * if it is not.
 */
package unnamed;

import android.view.View;

public final class PanelToggleClickListener implements View.OnClickListener {
    public final ScreenRecorderFab fab;

    public PanelToggleClickListener(ScreenRecorderFab screenRecorderFab) {
        this.fab = screenRecorderFab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Returns before any handle or menu state changes, so a blocked click has no side effects.
        if (this.fab.leftMenu == null || this.fab.dragging || this.fab.locked) {
            return;
        }
        this.fab.leftHandle.animate().cancel();
        this.fab.leftHandle.setVisibility(View.VISIBLE);
        this.fab.leftHandle.setAlpha(1.0f);
        this.fab.leftHandle.setTranslationX(0.0f);
        // Cancels a queued dimRunnable so it cannot fade the handle just shown. It is scheduled
        // again only after a close while menusVisible is false.
        this.fab.mainHandler.removeCallbacks(this.fab.dimRunnable);
        if (this.fab.leftMenu.open) {
            this.fab.leftMenu.close(true);
            if (this.fab.menusVisible) {
                return;
            }
            this.fab.scheduleDim();
            return;
        }
        // When menusVisible is false, an open right menu is closed with close(false) before the
        // left menu opens, so only one of them is open.
        if (!this.fab.menusVisible && this.fab.rightMenu != null && this.fab.rightMenu.open) {
            this.fab.rightMenu.close(false);
        }
        this.fab.leftMenu.open(true);
    }
}
