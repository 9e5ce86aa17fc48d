/*
 * Runnable that collapses the fab's right menu when that menu exists and is open, and does nothing
 * otherwise.
 */
package unnamed;

public final class DismissCheckRunnable implements Runnable {
    public final ScreenRecorderFab fab;

    public DismissCheckRunnable(ScreenRecorderFab recorderFab) {
        this.fab = recorderFab;
    }

    @Override
    public final void run() {
        FabMenu rightMenu = this.fab.rightMenu;
        if (rightMenu != null && rightMenu.open) {
            rightMenu.setExpanded(false);
        }
    }
}
