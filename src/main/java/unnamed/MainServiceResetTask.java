/*
 * Runnable that clears the MainService's resetScheduled flag and then calls reset with a null
 * argument.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceResetTask implements Runnable {
    public final MainService service;

    public MainServiceResetTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        // The flag is cleared before reset runs, not after it.
        service.resetScheduled = false;
        service.reset(null);
    }
}
