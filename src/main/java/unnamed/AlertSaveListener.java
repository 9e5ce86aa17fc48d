package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.MainService;

/**
 * Stores the alert types chosen in the alert settings. On a camera phone the crying alert also
 * switches its own cry detection, and a running camera service reloads its alert settings.
 */
public final class AlertSaveListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final String[] keys;
    public final boolean[] checks;
    public final boolean viewerMode;

    public AlertSaveListener(BabyMonitorFragment fragment, String[] keys, boolean[] checks, boolean viewerMode) {
        this.fragment = fragment;
        this.keys = keys;
        this.checks = checks;
        this.viewerMode = viewerMode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = fragment.prefs;
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        for (int index = 0; index < keys.length && index < checks.length; index++) {
            editor.putBoolean(keys[index], checks[index]);
        }
        if (!viewerMode) {
            // index 4 is the crying alert
            editor.putBoolean("bvrBabyCryEnabled", checks[4]);
        }
        editor.apply();
        if (!viewerMode) {
            MainService service = fragment.mainService;
            if (service != null && MainService.isRunning) {
                service.reloadAlertSettings();
            }
        }
        fragment.updateCryStatus();
        fragment.showToast("Alert settings saved");
    }
}
