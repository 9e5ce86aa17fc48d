package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The parent unit's flash button: turns the baby unit's light on or off.
 */
public final class FlashClickListener3 implements View.OnClickListener {
    public final CameraFragment3 target;

    public FlashClickListener3(CameraFragment3 target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped unless the service is active and the fragment is still bound to it.
        if (MainService.isServiceActive && this.target.bound.get()) {
            this.target.mainService.sendCommand("BabyFlipFlash");
        }
    }
}
