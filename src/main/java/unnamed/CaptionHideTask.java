package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Removes a timed caption once its duration has passed.
 */
public final class CaptionHideTask implements Runnable {
    public final MainService service;

    public CaptionHideTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService s = this.service;
        if (s.pendingHide == this) {
            s.pendingHide = null;
        }
        s.clearCaptionOverlay();
    }
}
