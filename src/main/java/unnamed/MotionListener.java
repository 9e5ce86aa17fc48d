package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Motion tracking of BvrLocationManager: the latest gyroscope or acceleration reading becomes
 * motionX, motionY and motionZ, and motionReady turns true with the first one.
 */
public final class MotionListener implements SensorEventListener {
    public final BvrLocationManager manager;

    public MotionListener(BvrLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        BvrLocationManager manager = this.manager;
        System.arraycopy(event.values, 0, manager.motionValues, 0, 3);
        manager.motionX = event.values[0];
        manager.motionY = event.values[1];
        manager.motionZ = event.values[2];
        manager.motionReady = true;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
