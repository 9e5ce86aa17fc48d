package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public final class CompassOrientationListener implements SensorEventListener {
    public final BvrLocationManager tracker;

    public CompassOrientationListener(BvrLocationManager compassOrientationTracker) {
        this.tracker = compassOrientationTracker;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent != null) {
            try {
                Sensor sensor = sensorEvent.sensor;
                if (sensor != null) {
                    int type = sensor.getType();
                    float pitch;
                    float roll;
                    if (type == 9) {
                        float[] values = sensorEvent.values;
                        pitch = values[0];
                        roll = values[1];
                    } else if (type == 11) {
                        SensorManager.getRotationMatrixFromVector(tracker.stabilizedRotation, sensorEvent.values);
                        pitch = tracker.stabilizedRotation[6];
                        roll = tracker.stabilizedRotation[7];
                    } else {
                        return;
                    }
                    float sqrt = (float) Math.sqrt((roll * roll) + (pitch * pitch));
                    if (Float.isFinite(sqrt) && sqrt >= (type == 9 ? 1.0f : 0.1f)) {
                        if (!tracker.hasReference) {
                            tracker.smoothedPitch = pitch;
                            tracker.smoothedRoll = roll;
                            tracker.hasReference = true;
                            tracker.sampleCount = 1;
                            return;
                        }
                        // Low-pass filter towards the new reading
                        BvrLocationManager tracker = this.tracker;
                        tracker.smoothedPitch = (pitch - tracker.smoothedPitch) * 0.35f + tracker.smoothedPitch;
                        BvrLocationManager tracker2 = this.tracker;
                        tracker2.smoothedRoll = (roll - tracker2.smoothedRoll) * 0.35f + tracker2.smoothedRoll;
                        int i = tracker.sampleCount;
                        if (i < 12) {
                            tracker.sampleCount = i + 1;
                            return;
                        }
                        double atan2 = Math.atan2(tracker.smoothedPitch, tracker.smoothedRoll);
                        float degrees = (float) Math.toDegrees(atan2);
                        while (true) {
                            if (degrees <= 180.0f) {
                                break;
                            }
                            degrees -= 360.0f;
                        }
                        while (degrees < -180.0f) {
                            degrees += 360.0f;
                        }
                        if (Float.isFinite(degrees)) {
                            tracker.lastHeading = degrees;
                        }
                    }
                }
            } catch (Throwable th) {
                Log.w("BVRLocationManager", "frame orientation update failed", th);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }
}
