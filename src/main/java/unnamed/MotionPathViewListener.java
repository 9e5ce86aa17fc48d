package unnamed;

import com.selvitro.BVRUltimate.ML.MyPointFloat;

/**
 * First listener of the motion path overlay: keeps the edited points on the panel. The panel
 * replaces it with MotionPathUpdateListener once it binds the overlay.
 */
public final class MotionPathViewListener implements PointsListener {
    public final SettingsDialogHost host;

    public MotionPathViewListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onPointsReady(MyPointFloat[] points) {
        host.motionPathPoints = points;
    }

    @Override
    public final void onPointsChanged(MyPointFloat[] points) {
        host.motionPathPoints = points;
    }
}
