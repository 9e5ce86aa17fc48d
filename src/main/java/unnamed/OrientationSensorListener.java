/*
 * Sensor listener that turns readings of sensor types 9 or 11 into a smoothed heading angle stored
 * in the shared MotionState. Each accepted sample moves exponentially smoothed X and Y components
 * toward the new reading. The first twelve accepted samples only warm up the filter; from the
 * thirteenth on, each sample recomputes headingDegrees. Other sensor types leave the state
 * untouched, and exceptions are only logged.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public final class OrientationSensorListener implements SensorEventListener {
    public final MotionState state;

    public OrientationSensorListener(MotionState motionState) {
        MotionState motionState2 = motionState;
        this.state = motionState2;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event != null) {
            try {
                Sensor sensorType = event.sensor;
                if (sensorType != null) {
                    int i = sensorType.getType();
                    float f = i;
                    float a, b;
                    int j;
                    // The type is compared as a float; only types 9 and 11 continue, all others
                    // return.
                    if (f != 9.0f) {
                        if (f != 11.0f) {
                            return;
                        }
                        SensorManager.getRotationMatrixFromVector(this.state.rotationMatrix, event.values);
                        // For type 11, elements 6 and 7 of the rotation matrix supply the pair
                        // that values[0] and values[1] supply for type 9.
                        a = this.state.rotationMatrix[6];
                        b = this.state.rotationMatrix[7];

                        j = i;
                    } else {
                        a = event.values[0];
                        b = event.values[1];
                        j = i;

                    }
                    float c = (float) Math.sqrt(a * a + b * b);
                    // Minimum magnitude is 1.0 for type 9 and 0.1 for type 11; e.g. a=0.3, b=0.4
                    // gives c=0.5, accepted for type 11 but rejected for type 9.
                    float d = (j == 9) ? 1.0f : 0.1f;

                    // !(c < d) alone would let NaN through, so isFinite also rejects NaN and
                    // infinite magnitudes.
                    if (Float.isFinite(c) && !(c < d)) {
                        if (!this.state.initialized) {
                            MotionState motionState = this.state;
                            motionState.smoothedX = a;
                            motionState.smoothedY = b;
                            motionState.initialized = true;
                            motionState.sampleCount = 1;
                        } else {
                            MotionState motionState2 = this.state;
                            // Each step moves 35% toward the new value: smoothed 0 with sample 1
                            // gives 0.35, and another sample 1 gives 0.5775.
                            motionState2.smoothedX = ((a - motionState2.smoothedX) * 0.35f) + motionState2.smoothedX;
                            MotionState motionState3 = this.state;
                            motionState3.smoothedY = ((b - motionState3.smoothedY) * 0.35f) + motionState3.smoothedY;

                            if (this.state.sampleCount < 12) {
                                this.state.sampleCount++;
                            } else {
                                // atan2(x, y) measures from the +Y axis toward +X: x=1, y=0 gives
                                // 90°, and x=0, y=-1 gives 180°.
                                float h = (float) Math.toDegrees(Math.atan2(this.state.smoothedX, this.state.smoothedY));
                                while (h > 180.0f) {
                                    h -= 360.0f;
                                }
                                while (h < -180.0f) {
                                    h += 360.0f;
                                }

                                if (Float.isFinite(h)) {
                                    this.state.headingDegrees = h;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Log.w("BVRLocationManager", "frame orientation update failed", t);
            }
        }
    }
}
