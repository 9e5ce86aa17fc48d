/*
 * Calls runDeferredTask on its MainService on whichever thread runs this Runnable.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceRunnable2 implements Runnable {
    public final MainService service;

    public MainServiceRunnable2(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        this.service.runDeferredTask();
    }
}
