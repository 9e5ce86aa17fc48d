package unnamed;

import android.util.Log;

/** Closes the button's menu when it is open. */
public final class MenuCloseTask implements Runnable {
    public final FloatingFab fab;

    public MenuCloseTask(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        FabMenu menu = this.fab.menu;
        if (menu == null || !menu.open) {
            return;
        }
        try {
            menu.close(true);
        } catch (RuntimeException e) {
            Log.w("BvrFloatingFab", "Menu close failed", e);
        }
    }
}
