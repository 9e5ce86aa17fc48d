package unnamed;

import android.util.Log;
import android.view.View;

/**
 * Runs one menu button's action. A right-menu action closes the right menu afterwards; the left
 * (recording) menu stays open for the next tap.
 */
public final class MenuActionClickListener implements View.OnClickListener {
    public final ScreenRecorderFab fab;
    public final Runnable action;
    public final boolean inRightMenu;

    public MenuActionClickListener(ScreenRecorderFab fab, Runnable action, boolean inRightMenu) {
        this.fab = fab;
        this.action = action;
        this.inRightMenu = inRightMenu;
    }

    @Override
    public final void onClick(View view) {
        ScreenRecorderFab fab = this.fab;
        if (fab.dragging || fab.locked || fab.destroying || fab.released) return;
        try {
            this.action.run();
        } catch (Throwable t) {
            Log.e("ScreenRecorderFAB", "menu action failed", t);
        }
        if (this.inRightMenu && fab.rightMenu != null && fab.rightMenu.open) {
            fab.rightMenu.close(true);
        }
    }
}
