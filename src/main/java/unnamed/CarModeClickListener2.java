/*
 * Handles taps on the Car Mode button of a camera screen. With no camera service it only warns.
 * When Car Mode is off it opens the setup dialog, and when it is on it asks the service to turn it
 * off. After a successful turn-off it refreshes both the Car Mode and dual-camera buttons, then
 * tells the user whether a recording is still being finished.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

public final class CarModeClickListener2 implements View.OnClickListener {
    public final CameraFragment fragment;

    public CarModeClickListener2(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override 
    public final void onClick(View view) {
        CameraFragment cameraFragment = this.fragment;
        CameraXService cameraXService = cameraFragment.cameraService;
        if (cameraXService == null) {
            Toast.makeText(cameraFragment.requireContext(), "Camera service is not ready", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cameraXService.carModeOn) {
            cameraFragment.showCarModeDialog();
            return;
        }
        if (cameraXService.finishingCarRecording) {
            Toast.makeText(cameraFragment.requireContext(), "Finishing Car Mode recording…", Toast.LENGTH_SHORT).show();
            return;
        }
        // A false result means the service refused the request right now, and the buttons are left
        // as they were.
        if (!cameraXService.turnOffCarMode()) {
            Toast.makeText(cameraFragment.requireContext(), "Car Mode is busy. Try again when recording has initialized.", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFragment.updateCarModeButton();
        cameraFragment.updateDualCameraButton();
        // The flag is read again after turnOffCarMode because that call can leave a recording
        // still finishing; in that case a further button update is posted with argument 0.
        if (cameraFragment.cameraService.finishingCarRecording) {
            Toast.makeText(cameraFragment.requireContext(), "Finishing recording, then turning off Car Mode", Toast.LENGTH_SHORT).show();
            cameraFragment.postCarModeButtonUpdate(0);
        } else {
            Toast.makeText(cameraFragment.requireContext(), "Car Mode off", Toast.LENGTH_SHORT).show();
        }
    }
}
