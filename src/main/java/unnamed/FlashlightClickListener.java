package unnamed;

import android.view.View;

/**
 * Toggles the camera's flashlight.
 */
public final class FlashlightClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public FlashlightClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sendSecurityCommand("BabyFlipFlash");
    }
}
