package unnamed;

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
        if (checkedId == 2131362084) {
            host.setMotion3DMode(1);
        } else if (checkedId == 2131362041) {
            host.setMotion3DMode(2);
        } else {
            host.setMotion3DMode(0);
        }
    }
}
