/*
 * Runnable that, when run, calls stop() on the MainService passed to its constructor.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceStopTask implements Runnable {
    public final MainService service;

    public ServiceStopTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService instance = MainService.instance;
        this.service.stop();
    }
}
