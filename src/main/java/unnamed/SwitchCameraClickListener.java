package unnamed;

import android.view.View;

/**
 * Switches the camera between its front and back lens.
 */
public final class SwitchCameraClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public SwitchCameraClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sendSecurityCommand("BabySwitchCamera");
    }
}
