/*
 * Starts CameraX recording after a shake when the user has enabled it. run() reads the
 * "bvr_feature_shake_to_record" preference, off by default. It sends the start-record action only
 * if that preference is on and the listener's service reports it is ready.
 */
package unnamed;

import android.content.Context;

import com.selvitro.BVRUltimate.CameraXService;

public final class ShakeToRecordTask implements Runnable {
    public final ShakeSensorListener listener;

    public ShakeToRecordTask(ShakeSensorListener shakeSensorListener) {
        this.listener = shakeSensorListener;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.listener.service;
        Context applicationContext = cameraXService.getApplicationContext();
        // The preference is read on every run, so changing it affects the next shake without
        // re-registering the sensor.
        if (PreferencesHelper.getPreferences(applicationContext).getBoolean("bvr_feature_shake_to_record", false)) {
            CameraXService current = CameraXService.instance;
            if (cameraXService.isReadyToRecord()) {
                cameraXService.handleAction("com.selvitro.BVRUltimate.action.startRecordCameraX");
            }
        }
    }
}
