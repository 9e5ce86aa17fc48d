/*
 * Runnable that has the given MainService log a marker and then stop its background thread. Any
 * Throwable from either step goes to ServiceErrorLog with the service instead of propagating.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class StopBackgroundTask implements Runnable {

    public final MainService service;

    public StopBackgroundTask(MainService service) {
        this.service = service;
    }


    @Override
    public void run() {
        MainService mainService = MainService.instance;
        try {
            service.log("LOG-ST-068A \u2192 StopBackgroundThread() RUN") ;
            service.stopBackgroundThread();
        } catch (Throwable throwable) {
            ServiceErrorLog.log("LOG-ST-068E \u2192 StopBackgroundThread ERROR: ", throwable, service);
        }
    }
}
