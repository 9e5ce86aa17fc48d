/*
 * Runnable that calls restartService on the service it was built with.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceRestartRunnable implements Runnable {
    public final MainService service;

    public MainServiceRestartRunnable(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = MainService.instance;
        this.service.restartService();
    }
}
