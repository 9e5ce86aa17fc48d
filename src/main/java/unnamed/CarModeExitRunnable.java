/*
 * Finishes or drops a pending car-mode start on the CameraXService handler. While a start is
 * pending and the service isn't stopping, an active session triggers onSessionReady. A startup
 * still in progress re-posts this runnable after 150 ms. Otherwise the start is cancelled and car
 * mode is switched off.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.CameraXService;

public final class CarModeExitRunnable implements Runnable {
    public final CameraXService owner;

    public CarModeExitRunnable(CameraXService cameraXService) {
        this.owner = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.owner;
        if (cameraXService.carModeStartPending && !cameraXService.isStopping()) {
            if (this.owner.activeSession != null) {
                this.owner.onSessionReady();
            } else if (this.owner.isStartupInProgress()) {
                // Keeps polling every 150 ms until startup ends or the pending flag is cleared.
                this.owner.handler.postDelayed(this, 150L);
            } else {
                Handler handler = this.owner.handler;
                // Removing carModeStartRunnable keeps a start that is already queued from running
                // after the cancellation.
                handler.removeCallbacks(this.owner.carModeStartRunnable);
                this.owner.carModeStartPending = false;
                CameraXService service = this.owner;
                if (service.carModeEnabled && !service.setCarModeEnabled(false)) {
                    this.owner.logError("CAR_MODE_EXIT: unable to disable after cancelled startup");
                }
            }
        }
    }
}
