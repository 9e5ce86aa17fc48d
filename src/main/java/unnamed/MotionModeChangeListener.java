package unnamed;

import com.selvitro.BVRUltimate.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The 3D mode buttons of the snapshot settings: the first button is mode 1, the second mode 2,
 * the third mode 0.
 */
public final class MotionModeChangeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final SettingsDialogHost host;

    public MotionModeChangeListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        if (checkedId == R.id.btnMode3D) {
            host.setMotion3DMode(1);
        } else if (checkedId == R.id.btn3DMode2) {
            host.setMotion3DMode(2);
        } else {
            host.setMotion3DMode(0);
        }
    }
}
