/*
 * Seek-bar listener that shows each progress value in a label. For user changes only, it saves the
 * value under the given preference key and asks the camera service to reload its settings. Start
 * and stop tracking events do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvitro.BVRUltimate.CameraXService;

public final class SeekBarPreferenceListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraFragment owner;
    public final TextView valueLabel;
    public final String prefKey;

    public SeekBarPreferenceListener(CameraFragment owner, TextView valueLabel, String prefKey) {
        this.owner = owner;
        this.valueLabel = valueLabel;
        this.prefKey = prefKey;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String key = this.prefKey;
        // The label updates on every change, including changes made from code, so it stays in step
        // with setProgress.
        String formatted = CameraFragment.formatDualValue(progress, key);
        valueLabel.setText(formatted);
        // Changes made from code skip the save, so setting the progress this way neither writes
        // the preference nor reloads the camera.
        if (fromUser) {
            CameraFragment owner = this.owner;
            SharedPreferences prefs = owner.prefs;
            // Without prefs nothing is saved and the service is not reloaded either.
            if (prefs != null) {
                // apply() commits to memory at once and writes to disk in the background, so
                // reloadSettings already sees the new value.
                prefs.edit().putInt(key, progress).apply();
                CameraXService service = owner.cameraService;
                if (service != null) {
                    service.reloadSettings();
                }
            }
        }
    }
}
