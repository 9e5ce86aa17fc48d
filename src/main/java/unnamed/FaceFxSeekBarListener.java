/*
 * Ties a seek bar to a camera fragment's face-effect intensity: user drags drive the camera
 * service live, and releasing the bar saves the progress under "face_fx_intensity" in the
 * fragment's preferences.
 */
package unnamed;

import android.widget.SeekBar;

import com.selvitro.BVRUltimate.CameraXService;

public final class FaceFxSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraFragment owner;

    public FaceFxSeekBarListener(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-driven changes are applied, and progress is divided by 100, so 45 becomes
        // 0.45. Nothing happens while the service is null.
        if (z) {
            CameraXService cameraXService = this.owner.cameraService;
            if (cameraXService != null) {
                cameraXService.setFaceFxIntensity(i / 100.0f);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.prefs.edit().putInt("face_fx_intensity", seekBar.getProgress()).apply();
    }
}
