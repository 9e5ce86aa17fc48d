/*
 * Updates the application's shared orientation arrays from sensor events. Type 11 readings go
 * straight to a rotation matrix and the method returns. Type 1 and type 2 readings are copied into
 * the accelerometer and magnetometer arrays. Once both have arrived, each later reading of either
 * type rebuilds the rotation matrix from the stored pair. getOrientation writes azimuth, pitch and
 * roll, in radians, into orientationAngles.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selvitro.BVRUltimate.BVRApplication;

public final class OrientationListener implements SensorEventListener {

    public final BVRApplication app;

    public OrientationListener(BVRApplication app) {
        this.app = app;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        BVRApplication bvrApplication = this.app;

        float[] magnetometerValues = bvrApplication.magnetometerValues;
        float[] accelerometerValues = bvrApplication.accelerometerValues;
        float[] orientationAngles = bvrApplication.orientationAngles;
        float[] rotationMatrix = bvrApplication.rotationMatrix;

        int type = event.sensor.getType();
        if (type == 11) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            float azimuth = orientationAngles[0];
            return;
        }
        if (type == 1) {
            float[] values = event.values;
            // Copies only as many values as the stored array holds, so the event must supply at
            // least that many.
            System.arraycopy(values, 0, accelerometerValues, 0, accelerometerValues.length);
            bvrApplication.hasAccelerometerValues = true;
        } else if (type == 2) {
            float[] values = event.values;
            System.arraycopy(values, 0, magnetometerValues, 0, magnetometerValues.length);
            bvrApplication.hasMagnetometerValues = true;
        }
        // The flags are never cleared here, so after the first pair every reading recomputes using
        // the latest stored reading of the other type.
        if (bvrApplication.hasAccelerometerValues && bvrApplication.hasMagnetometerValues) {
            // Passing null skips the inclination matrix.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            float azimuth = orientationAngles[0];
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
