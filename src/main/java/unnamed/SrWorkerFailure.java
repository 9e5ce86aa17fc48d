/*
 * Runnable that reports a worker failure to MainService. It passes "SR worker unavailable: " plus
 * the stored reason to notifyStatus, then calls stopSrWorker.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class SrWorkerFailure implements Runnable {
    public final MainService service;
    public final String reason;

    public SrWorkerFailure(MainService service, String reason) {
        this.service = service;
        this.reason = reason;
    }

    @Override
    public final void run() {
        MainService current = MainService.instance;

        // concat throws NullPointerException for a null reason, in which case neither the
        // notification nor the stop happens.
        String message = "SR worker unavailable: ".concat(reason);
        MainService service = this.service;
        service.notifyStatus(message);
        service.stopSrWorker();
    }
}
