/*
 * Runnable that resets a MainService and then sets its resetDone flag, so the flag is raised only
 * after reset returns normally.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceResetTask2 implements Runnable {

    public final MainService service;

    public MainServiceResetTask2(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        mainService.reset();
        mainService.resetDone = true;
    }
}
