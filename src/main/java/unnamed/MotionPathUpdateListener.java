package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.ML.MyPointFloat;

/**
 * The motion path while it is edited: each change is kept on the panel, and a finished path is
 * stored as strListMyPoints and handed to the service.
 */
public final class MotionPathUpdateListener implements PointsListener {
    public final SettingsDialogHost host;

    public MotionPathUpdateListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onPointsReady(MyPointFloat[] points) {
        host.motionPathPoints = points;
        try {
            host.preferences.edit().putString("strListMyPoints", ObjectSerializer.serialize(points)).apply();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "motion path not stored", e);
        }
        if (host.mainService != null) {
            host.mainService.setMotionPath(points);
        }
    }

    @Override
    public final void onPointsChanged(MyPointFloat[] points) {
        host.motionPathPoints = points;
    }
}
