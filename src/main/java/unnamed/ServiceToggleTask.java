/*
 * Runnable holding an on/off value. When run, it passes that value to applyState on the service
 * given at construction, with false as the second argument.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceToggleTask implements Runnable {
    public final MainService service;
    public final boolean enabled;

    public ServiceToggleTask(MainService test, boolean enabled) {
        this.service = test;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MainService test = MainService.instance;
        service.applyState(enabled, false);
    }
}
