/*
 * Drives the service's motion sensitivity from a seek bar. When the user moves to a value above
 * 10, the service's sensitivity, derived threshold and optional label are updated at once. On
 * release, a value of 10 or less snaps the bar back to the last accepted value and shows a
 * warning. The accepted value is saved to preferences in both cases.
 */
package unnamed;

import android.widget.SeekBar;

import com.selvitro.BVRUltimate.MainService;

public final class MotionSensitivityListener implements SeekBar.OnSeekBarChangeListener {
    public int sensitivity;
    public final MainService service;

    public MotionSensitivityListener(MainService serviceRef) {
        this.service = serviceRef;
        this.sensitivity = service.motionSensitivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes are ignored here, including the snap-back on release.
        if (!fromUser || progress <= 10) return;
        sensitivity = progress;
        service.motionSensitivity = progress;
        service.motionThreshold = service.toMotionThreshold(progress);
        if (service.sensitivityLabel != null) {
            service.sensitivityLabel.setText(String.valueOf(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() <= 10) {
            seekBar.setProgress(service.sensitivityToProgress(sensitivity));
            service.showMessage("Value must be above 10");
        }
        service.preferences.edit().putInt("settings_motionSensetivity", sensitivity).apply();
    }
}
