/*
 * Runs the service's stop logic on whatever thread executes this task, logging its start and end,
 * and clears the service's isStopping flag when done.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StopServiceTask implements Runnable {
    public final MainService service;

    public StopServiceTask(MainService mainService) {
        this.service = mainService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = MainService.instance;
        MainService mainService2 = this.service;
        AtomicBoolean atomicBoolean = mainService2.isStopping;
        mainService2.log("LOG-SS-008 → STOP runnable START thread=" + Thread.currentThread().getName());
        try {
            mainService2.performStopLogicDirect();
        } catch (Throwable th) {
            // An error from the stop logic is logged and swallowed. If logging itself fails, the
            // flag is still cleared and the end logged before that error is rethrown, so
            // isStopping is reset on every exit.
            try {
                mainService2.logError("StopService::performStopLogicDirect::" + th);
            } catch (Throwable th2) {
                atomicBoolean.set(false);
                mainService2.log("LOG-SS-009 → STOP runnable END");
                throw th2;
            }
        }
        atomicBoolean.set(false);
        mainService2.log("LOG-SS-009 → STOP runnable END");
    }
}
