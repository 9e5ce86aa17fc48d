package unnamed;

import android.content.DialogInterface;

/**
 * With the preset on, restores the alert settings saved before it; otherwise opens the alert
 * settings.
 */
public final class NightPresetRestoreListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean active;

    public NightPresetRestoreListener(BabyMonitorFragment fragment, boolean active) {
        this.fragment = fragment;
        this.active = active;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (active) {
            fragment.setNightPreset(false);
        } else {
            fragment.showAlertSettings();
        }
    }
}
