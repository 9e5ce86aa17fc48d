package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class FabRefreshTask implements Runnable {
    public final MainService service;

    public FabRefreshTask(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (service.floatingFab == null) return;
            service.log("FAB_TEST: calling refresh");
            FloatingFab floatingFab = service.floatingFab;
            // The refresh is posted to the main thread's queue, so the "finished" log means it was
            // queued, not that it ran.
            floatingFab.mainHandler.post(new FabRefreshAction(floatingFab));
            service.log("FAB_TEST: refresh finished");
        } catch (Throwable t) {
            ErrorLogger5.logError("FAB_TEST: refresh failed: ", t, service);
        }
    }
}
