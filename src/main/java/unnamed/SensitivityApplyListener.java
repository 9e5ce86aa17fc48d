package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

/**
 * Stores the chosen cry preset (confidence and the number of windows that must agree); a running
 * camera service takes it at once.
 */
public final class SensitivityApplyListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final int[] selected;
    public final float[] thresholds;
    public final int[] windows;

    public SensitivityApplyListener(BabyMonitorFragment fragment, int[] selected, float[] thresholds, int[] windows) {
        this.fragment = fragment;
        this.selected = selected;
        this.thresholds = thresholds;
        this.windows = windows;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = selected[0];
        if (index < 0 || index >= thresholds.length || fragment.prefs == null) return;
        fragment.prefs.edit().putFloat("bvrBabyCryConfidence", thresholds[index])
                .putInt("bvrBabyCryWindows", windows[index]).apply();
        MainService service = fragment.mainService;
        if (service != null && MainService.isRunning) {
            service.reloadAlertSettings();
        }
        fragment.updateCryStatus();
        fragment.showToast("Crying detection sensitivity saved");
    }
}
