package unnamed;

import android.hardware.camera2.CameraDevice;

import com.selvitro.BVRUltimate.MainService;

/**
 * Rebuilds the preview session with a fresh surface after a rejected target, if the device and
 * preview generation are still the ones the failed session had.
 */
public final class PreviewRebuildRunnable implements Runnable {
    public final PreviewSessionCallback3 callback;
    public final CameraDevice device;
    public final int generation;

    public PreviewRebuildRunnable(PreviewSessionCallback3 callback, CameraDevice device, int generation) {
        this.callback = callback;
        this.device = device;
        this.generation = generation;
    }

    @Override
    public final void run() {
        MainService service = callback.service;
        if (device != service.cameraDevice || generation != service.previewGeneration.get()) {
            service.log("Camera2 preview rebuild skipped: superseded generation=" + generation);
            return;
        }
        service.startPreviewSession();
    }
}
