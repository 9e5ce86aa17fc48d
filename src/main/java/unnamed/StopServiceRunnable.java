/*
 * Logs start and end events around performStopLogicDirect. Any Throwable it throws becomes an
 * error log instead of reaching the executing thread.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the service's stop logic and clears its stop flag afterwards, also when the stop fails.
 */
public final class StopServiceRunnable implements Runnable {
    public final MainService service;

    public StopServiceRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        // The flag is fetched up front and cleared in finally, so it never stays set after this
        // runnable ends, whether the stop returned or threw.
        AtomicBoolean guard = service.stopInProgress;
        // The current thread's name is logged to show which thread ran the stop.
        service.logEvent("LOG-SS-008 \u2192 STOP runnable START thread="
                + Thread.currentThread().getName());
        try {
            service.performStopLogicDirect();
        } catch (Throwable tw) {
            service.logError("StopService::performStopLogicDirect::" + tw);
        } finally {
            guard.set(false);
            service.logEvent("LOG-SS-009 \u2192 STOP runnable END");
        }
    }
}
