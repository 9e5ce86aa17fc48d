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
        MainService mainService2 = mainService;
        try {
            // Keep at least 400 ms between widget updates
            long elapsedRealtime = SystemClock.elapsedRealtime() - mainService2.lastWidgetUpdateTime;
            long minIntervalMs = 400;
            if (elapsedRealtime < 400) {
                SystemClock.sleep(minIntervalMs - elapsedRealtime);
            }
            mainService2.updateWidget(mainService2.pendingWidgetText, mainService2.pendingWidgetState,
                    mainService2.pendingWidgetExtra, mainService2.pendingWidgetFlag);
            mainService2.lastWidgetUpdateTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            mainService2.log("scheduleWidgetUpdate worker: " + e);
        } finally {
            mainService.widgetUpdatePending.set(false);
        }
    }
}
