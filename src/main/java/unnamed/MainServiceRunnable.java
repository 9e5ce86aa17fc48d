/*
 * Runnable that calls handlePendingAction on the MainService it was given, so the call can be run
 * from any executor or handler that takes a Runnable.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceRunnable implements Runnable {

    public final MainService service;

    public MainServiceRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.handlePendingAction();
    }
}
