/*
 * Reads timeoutEnabled when the task runs, not when it is scheduled, so clearing the flag
 * beforehand turns the run into a no-op; otherwise it stops the service with reason "timeout".
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

// Fires the service timeout if it is still enabled.
public final class MainServiceTimeoutTask implements Runnable {
    public final MainService service;

    public MainServiceTimeoutTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = service;
        if (mainService.timeoutEnabled) {
            mainService.triggerStop("timeout");
        }
    }
}
