/*
 * Deferred callback for MainService that clears its pending flag and then prepares and starts the
 * session, but only when the service is not busy, has a session, has an active count of zero and
 * is in mode 11.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceDeferredTask implements Runnable {
    public final MainService service;

    public MainServiceDeferredTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        // Cleared before the checks, so the flag resets even when the session is not started.
        mainService.deferredRunPending = false;
        if (!mainService.isBusy && mainService.session != null && mainService.activeCount == 0 && mainService.currentMode == 11) {
            mainService.prepareSession();
            mainService.startSession();
        }
    }
}
