package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * Restarts the service's preview with the settings just stored, then lets the next restart run.
 */
public final class PreviewRestartRunnable implements Runnable {
    public final MainService service;

    public PreviewRestartRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.restartPreview();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "RestartPreviewNewfromGUI failed", e);
        } finally {
            service.restartInProgress.set(false);
        }
    }
}
