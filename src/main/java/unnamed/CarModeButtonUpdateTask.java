package unnamed;

import com.google.android.material.button.MaterialButton;
import com.selvitro.BVRUltimate.CameraXService;

/**
 * Refreshes the Car Mode and dual buttons after Car Mode was asked to turn off. While the
 * service is still finishing the Car Mode recording it looks again, up to 40 times.
 */
public final class CarModeButtonUpdateTask implements Runnable {
    public final CameraFragment fragment;
    public final MaterialButton button;
    public final int attempt;

    public CarModeButtonUpdateTask(CameraFragment fragment, MaterialButton button, int attempt) {
        this.fragment = fragment;
        this.button = button;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        CameraFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.carModeButton != button) {
            return;
        }
        fragment.updateCarModeButton();
        fragment.updateDualCameraButton();
        CameraXService service = fragment.cameraService;
        if (service != null && service.finishingCarRecording && attempt < 40) {
            fragment.postCarModeButtonUpdate(attempt + 1);
        }
    }
}
