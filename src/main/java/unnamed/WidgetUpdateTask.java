/*
 * Worker that pushes the service's pending widget values to updateWidget, spacing updates by at
 * least 400 ms. The finally block clears widgetUpdatePending whether or not the update succeeded,
 * so another update can be scheduled.
 */
package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

public final class WidgetUpdateTask implements Runnable {
    public final MainService service;

    public WidgetUpdateTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        try {
            // Keep at least 400 ms between widget updates
            long elapsedRealtime = SystemClock.elapsedRealtime() - mainService.lastWidgetUpdateTime;
            long minIntervalMs = 400;
            if (elapsedRealtime < 400) {
                // For example, if the last update was 150 ms ago, this sleeps 250 ms on the
                // worker's thread.
                SystemClock.sleep(minIntervalMs - elapsedRealtime);
            }
            mainService.updateWidget(mainService.pendingWidgetText, mainService.pendingWidgetState,
                    mainService.pendingWidgetExtra, mainService.pendingWidgetFlag);
            // The time is stamped after the update finishes, so the gap counts from completion. A
            // failed update keeps the old stamp.
            mainService.lastWidgetUpdateTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            mainService.log("scheduleWidgetUpdate worker: " + e);
        } finally {
            mainService.widgetUpdatePending.set(false);
        }
    }
}
