package unnamed;

import android.graphics.Point;

/**
 * After the screen size changed (rotation, folding), puts both handles back on their saved edges
 * and heights for the new size and closes the menus, whose arcs no longer fit.
 */
public final class CheckRunnable implements Runnable {
    public final ScreenRecorderFab fab;

    public CheckRunnable(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released || fab.rightHandle == null || fab.leftHandle == null
                || fab.mainParams == null || fab.secondaryParams == null) return;
        Point screen = fab.getScreenSize();
        if (screen.x == fab.screenWidth && screen.y == fab.screenHeight) return;
        fab.screenWidth = screen.x;
        fab.screenHeight = screen.y;
        fab.closeMenus();
        fab.restorePosition(fab.mainParams, true, screen);
        fab.restorePosition(fab.secondaryParams, false, screen);
        fab.alignWithOther(fab.secondaryParams, false, screen);
        fab.updateLayout(fab.rightHandle, fab.mainParams);
        fab.updateLayout(fab.leftHandle, fab.secondaryParams);
        fab.applyMenuAlpha();
    }
}
