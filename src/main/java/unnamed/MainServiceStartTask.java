/*
 * Runnable that, when run, calls start on the MainService given to its constructor.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceStartTask implements Runnable {
    public final MainService service;

    public MainServiceStartTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.start();
    }
}
