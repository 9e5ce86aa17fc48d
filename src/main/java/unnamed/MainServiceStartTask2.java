/*
 * Runnable that calls start on the given MainService, on whichever thread runs it.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceStartTask2 implements Runnable {

    public final MainService service;

    public MainServiceStartTask2(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        this.service.start();
    }
}
