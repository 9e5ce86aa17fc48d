package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Redraws the pink border of the popup preview; a failure is only logged.
 */
public final class PopupPreviewRunnable implements Runnable {
    public final CameraXService service;

    public PopupPreviewRunnable(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        try {
            service.redrawPinkBorder("popup preview created");
        } catch (Throwable e) {
            ServiceErrorLog.log("Popup pink border redraw failed: ", e, service);
        }
    }
}
