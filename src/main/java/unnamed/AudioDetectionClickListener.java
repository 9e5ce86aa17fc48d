package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The audio detection switch: stored, and read again by a running service.
 */
public final class AudioDetectionClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public AudioDetectionClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.preferences.edit().putBoolean("chkaudiodetectionenabled", host.audioDetectionSwitch.isChecked()).apply();
        MainService service = host.mainService;
        if (service != null) {
            service.applyPreviewSettings();
        }
    }
}
