package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The dual camera button: turns the second camera picture-in-picture on or off. In Car Mode the
 * camera is chosen in the Car Mode dialog, and while recording the cameras cannot change.
 */
public final class DualCameraClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public DualCameraClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        CameraXService service = fragment.cameraService;
        if (service == null || fragment.prefs == null) {
            fragment.showToast("Camera service is not ready");
            return;
        }
        if (service.carModeActive) {
            fragment.showToast("Use Car Mode settings to select Dual Camera");
            return;
        }
        if (service.isRecording()) {
            fragment.showToast("Stop recording before switching Dual Camera");
            return;
        }
        boolean dual = !(service.dualCameraActive || service.secondCameraActive);
        fragment.prefs.edit().putBoolean("cameraxDual", dual).putBoolean("secondCameraEnabled", false).apply();
        service.dualCameraEnabled = dual;
        service.dualCameraActive = dual;
        service.secondCameraActive = false;
        service.rebuildCamera(dual ? "Dual camera on" : "Dual camera off", false);
        fragment.updateDualCameraButton();
    }
}
