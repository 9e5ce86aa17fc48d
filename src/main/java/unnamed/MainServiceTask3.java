package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Runs the task on the service captured at construction, not on MainService.instance.
 */
public final class MainServiceTask3 implements Runnable {
    @Override
    public final void run() {
        service.runScheduledTask();
    }

    public final MainService service;

    public MainServiceTask3(final MainService service) {
        this.service = service;
    }

}
