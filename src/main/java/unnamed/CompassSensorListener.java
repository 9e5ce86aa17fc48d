/*
 * Turns sensor events into a compass azimuth in degrees from 0 up to 360 and stores it on the
 * shared BvrLocationManager. Its arrays act as scratch buffers and as caches of the latest
 * readings. A rotation-vector event gives the azimuth directly. Accelerometer and magnetometer
 * events are cached separately, and the azimuth is recomputed only after each of them has arrived
 * at least once.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class CompassSensorListener implements SensorEventListener {
    public final BvrLocationManager manager;

    public CompassSensorListener(BvrLocationManager manager) {
        this.manager = manager;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        BvrLocationManager manager = this.manager;
        float[] magnetometerValues = manager.magnetometerValues;
        float[] accelerometerValues = manager.accelerometerValues;
        float[] orientation = manager.orientationAngles;
        float[] rotationMatrix = manager.rotationMatrix;
        // The rotation vector yields orientation in one step, so this path returns early and
        // leaves the cached readings and their flags unchanged.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
            SensorManager.getOrientation(rotationMatrix, orientation);
            float degrees = (float) Math.toDegrees(orientation[0]);
            // getOrientation gives the azimuth in radians from -pi to pi, so negative degrees are
            // shifted up; for example, -90 becomes 270.
            manager.azimuth = degrees < 0.0F ? degrees + 360.0F : degrees;
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The copy length comes from the cached array, so its size decides how many axes are
            // kept from each event.
            System.arraycopy(sensorEvent.values, 0, accelerometerValues, 0, accelerometerValues.length);
            manager.hasAccelerometerValues = true;
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(sensorEvent.values, 0, magnetometerValues, 0, magnetometerValues.length);
            manager.hasMagnetometerValues = true;
        }
        // Runs on every accelerometer or magnetometer event once both flags are set, using the
        // newest copy of each reading.
        if (manager.hasAccelerometerValues && manager.hasMagnetometerValues) {
            // The inclination matrix is passed as null because only the rotation matrix is needed
            // for the azimuth.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(rotationMatrix, orientation);
            float degrees = (float) Math.toDegrees(orientation[0]);
            manager.azimuth = degrees < 0.0F ? degrees + 360.0F : degrees;
        }
    }
}
