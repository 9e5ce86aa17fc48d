package unnamed;

import android.widget.SeekBar;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The motion sensitivity bar, 0 to 30000: shows the value and keeps it in
 * "settings_motionsensetiveX" as 0..1 when the user lets go.
 */
public final class SensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraFragment fragment;

    public SensitivitySeekListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.sensitivityLabel.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CameraFragment fragment = this.fragment;
        fragment.motionSensitivity = seekBar.getProgress() / 30000.0f;
        fragment.prefs.edit().putFloat("settings_motionsensetiveX", fragment.motionSensitivity).apply();
        CameraXService service = fragment.cameraService;
        if (service != null) {
            service.reloadSettings();
        }
    }
}
