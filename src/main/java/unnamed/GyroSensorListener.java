package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selvitro.BVRUltimate.SpaceProj.GyroTiltView;

/**
 * Turns rotation-vector samples into the tilt of a GyroTiltView: the phone's orientation is
 * taken relative to the reference quaternion baked into the photo, and its pitch and roll (in
 * radians) become the view's target tilt.
 */
public final class GyroSensorListener implements SensorEventListener {
    public final GyroTiltView view;

    public GyroSensorListener(GyroTiltView view) {
        this.view = view;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        GyroTiltView view = this.view;
        if (view.gyroQuaternion == null) return;
        // getQuaternionFromVector gives [w, x, y, z]; the view keeps [x, y, z, w].
        float[] wxyz = new float[4];
        SensorManager.getQuaternionFromVector(wxyz, event.values);
        float[] q = view.currentQuaternion;
        q[0] = wxyz[1];
        q[1] = wxyz[2];
        q[2] = wxyz[3];
        q[3] = wxyz[0];
        GyroTiltView.normalize(q);

        // accumulated = inverse(reference) * current
        float[] a = view.inverseQuaternion;
        float[] r = view.accumulated;
        r[0] = a[3] * q[0] + a[0] * q[3] + a[1] * q[2] - a[2] * q[1];
        r[1] = a[3] * q[1] - a[0] * q[2] + a[1] * q[3] + a[2] * q[0];
        r[2] = a[3] * q[2] + a[0] * q[1] - a[1] * q[0] + a[2] * q[3];
        r[3] = a[3] * q[3] - a[0] * q[0] - a[1] * q[1] - a[2] * q[2];

        float x = r[0], y = r[1], z = r[2], w = r[3];
        float pitch = (float) Math.atan2(2f * (w * x + y * z), 1f - 2f * (x * x + y * y));
        float roll = (float) Math.asin(GyroTiltView.clamp(2f * (w * y - z * x), -1f, 1f));
        view.lastPitch = pitch;
        view.lastRoll = roll;
        view.tiltX = pitch;
        view.tiltY = roll;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
