/*
 * Without a right menu the tap does nothing. Otherwise any visible-menus state is cleared first,
 * which cancels the pending reattach and schedules the dim. Then the right menu closes if it is
 * open; if not, it opens after an open left menu is closed.
 */
package unnamed;

import android.view.View;

/** Playback-FAB tap: toggles the right FAB menu, closing the left one first. */
public final class PlaybackToggleListener implements View.OnClickListener {
    public final ScreenRecorderFab controller;

    public PlaybackToggleListener(ScreenRecorderFab controller) {
        this.controller = controller;
    }

    @Override public final void onClick(View view) {
        ScreenRecorderFab fab = this.controller;
        if (fab.rightMenu == null) {
            return;
        }
        if (fab.menusVisible) {
            fab.menusVisible = false;
            fab.mainHandler.removeCallbacks(fab.reattachRunnable);
            fab.scheduleDim();
        }
        fab.collapsing = false;
        if (fab.rightMenu.open) {
            fab.rightMenu.close(true);
            return;
        }
        FabMenu fabMenu = fab.leftMenu;
        if (fabMenu != null && fabMenu.open) {
            fab.leftMenu.close(false);
        }
        fab.rightMenu.open(true);
    }
}
