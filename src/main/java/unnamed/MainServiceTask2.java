/*
 * Runnable that defers a call to runScheduledTask on the given MainService until it is run.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceTask2 implements Runnable {
    public final MainService service;

    public MainServiceTask2(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.runScheduledTask();
    }
}
