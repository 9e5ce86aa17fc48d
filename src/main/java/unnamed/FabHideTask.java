/*
 * Runnable that marks the floating button as not shown, then posts a FabHideAction for it to the
 * main thread; any failure is logged with the service.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class FabHideTask implements Runnable {
    public final MainService service;

    public FabHideTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;

        try {
            FloatingFab fab = mainService.floatingFab;
            // The flag is cleared here, before the posted action runs.
            fab.shown = false;
            fab.runOnMainThread(new FabHideAction(fab));
        } catch(Throwable e) {
            ErrorLogger5.logError("FAB_TEST: hide after permission failure failed: ", e, mainService);
        }
    }
}
