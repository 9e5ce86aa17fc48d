package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The parent unit's camera button: the baby unit switches to its other camera.
 */
public final class PanLeftClickListener implements View.OnClickListener {
    public final CameraFragment3 target;

    public PanLeftClickListener(CameraFragment3 target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped unless the service is active and the fragment is still bound to it.
        if (MainService.isServiceActive && this.target.bound.get()) {
            this.target.mainService.sendCommand("BabySwitchCamera");
        }
    }
}
