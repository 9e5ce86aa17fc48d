package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Listens to the accelerometer and, when shake-to-record is enabled and a shake
 * is detected, posts a {@link ShakeToRecordTask} to the service's handler.
 */
public final class ShakeSensorListener implements SensorEventListener {
    public final CameraXService service;

    public ShakeSensorListener(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent == null) return;
        Sensor eventSensor = sensorEvent.sensor;
        if (eventSensor == null || eventSensor.getType() != 1) return;

        // Only operate when shake mode is enabled and not already recording
        CameraXService cameraXService = this.service;
        if (!PreferencesHelper.getPreferences(cameraXService.getApplicationContext()).getBoolean("bvr_feature_shake_to_record", false)) return;
        CameraXService companion = CameraXService.instance;
        if (cameraXService.isRecording()) return;

        // Feed the accelerometer reading to the shake detector
        float[] values = sensorEvent.values;
        boolean shakeDetected = cameraXService.shakeDetector.detectDoubleShake(values, sensorEvent.timestamp, ServiceUtils.getShakeThreshold(cameraXService));
        if (!shakeDetected) return;

        // Rate-limit to avoid double-triggering
        long now = SystemClock.elapsedRealtime();
        long timeSinceLast = now - cameraXService.lastShakeTime;
        if (timeSinceLast < 3000L) return;

        if (!this.service.canStartRecording()) return;
        this.service.lastShakeTime = now;
        this.service.shakeDetector.reset();

        cameraXService.mainHandler.post(new ShakeToRecordTask(this));
    }
}
