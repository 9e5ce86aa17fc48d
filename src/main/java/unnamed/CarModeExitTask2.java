/*
 * Runnable that completes a pending car-mode exit on CameraXService. It clears the pending flag
 * and removes the scheduled carModeExitCheck callback. If car mode is still not off, it tries to
 * stop the active recording, and if that cannot happen it logs the failure and shows a long toast.
 */
package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

public final class CarModeExitTask2 implements Runnable {
    public final CameraXService service;

    public CarModeExitTask2(CameraXService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CameraXService service = this.service;
        CameraXService instance = CameraXService.instance;
        if (service.carModeExitPending) {
            service.carModeExitPending = false;
            service.handler.removeCallbacks(service.carModeExitCheck);
            if (!service.isCarModeOff()) {
                // stopRecording(false) is tried only while recording, with no pendingRecording and
                // the service not busy; any failed condition or a false result leads to the
                // warning.
                if (!(service.isRecording && service.pendingRecording == null && !service.isBusy() && service.stopRecording(false))) {
                    service.log("CAR_MODE_EXIT: recording did not finish in time");
                    Toast.makeText(service.getApplicationContext(), "Car Mode is still busy. Tap again to turn it off.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
