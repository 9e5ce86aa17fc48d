package unnamed;

import android.widget.SeekBar;

/**
 * The motion sensitivity bar: the value is shown, stored as settings_motionSensetivity and read
 * again by a running service.
 */
public final class MotionSensitivityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsDialogHost host;

    public MotionSensitivityChangeListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        host.motionSensitivity = progress;
        host.motionSensitivityText.setText(String.valueOf(progress));
        host.preferences.edit().putInt("settings_motionSensetivity", progress).apply();
        if (host.mainService != null) {
            host.mainService.applyPreviewSettings();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
