package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Runs on the local video view once its new layout is applied: the view lays itself out and
 * redraws at its new size.
 */
public final class LocalViewRefreshTask implements Runnable {
    public final MainService service;

    public LocalViewRefreshTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.localRenderer != null) {
            service.localRenderer.requestLayout();
            service.localRenderer.invalidate();
        }
    }
}
