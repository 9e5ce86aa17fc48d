/*
 * Runnable that calls refresh on the given MainService when run, so the refresh can be posted.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceRefreshTask implements Runnable {
    public final MainService service;

    public MainServiceRefreshTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.refresh();
    }
}
