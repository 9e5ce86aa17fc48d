package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.Choreographer;
import android.view.ViewGroup;

import com.selvitro.BVRUltimate.SpaceProj.GyroTiltView;

import java.io.File;

/**
 * Full-screen dialog that plays a gyro photo: a GyroTiltView tilts the photo as the phone turns,
 * until the dialog is closed.
 */
public final class GyroPlaybackDialog extends Dialog {
    public final GyroTiltView tiltView;

    public GyroPlaybackDialog(Context context, File file) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        tiltView = new GyroTiltView(context, file);
        setContentView(tiltView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(true);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        GyroTiltView view = tiltView;
        if (view.sensorManager != null && view.gyroSensor != null && !view.sensorActive) {
            view.sensorActive = view.sensorManager.registerListener(view.sensorListener, view.gyroSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (!view.frameScheduled) {
            view.frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(view.frameCallback);
        }
    }

    @Override
    protected final void onStop() {
        tiltView.stopSensing();
        super.onStop();
    }
}
