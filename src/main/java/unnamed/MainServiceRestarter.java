/*
 * Runnable that calls restart on the MainService captured at construction each time it runs.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceRestarter implements Runnable {
    public final MainService service;

    public MainServiceRestarter(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = MainService.instance;
        this.service.restart();
    }
}
