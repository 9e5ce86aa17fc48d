package unnamed;

import android.content.DialogInterface;

import android.hardware.camera2.CameraCharacteristics;

import com.selvitro.BVRUltimate.MainService;

import java.util.Arrays;

/**
 * A pick in the colour effect list.
 */
public final class ColorEffectSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;

    public ColorEffectSelectListener(SettingsDialogHost host) {
        this.host = host;
    }

    /**
     * The camera's modes in the order the dialog listed them (sorted).
     */
    public static int[] sortedModes(SettingsDialogHost host, CameraCharacteristics.Key<int[]> key) {
        MainService service = host.mainService;
        if (service == null || service.cameraCharacteristics == null) {
            return null;
        }
        int[] modes = service.cameraCharacteristics.get(key);
        if (modes != null) {
            Arrays.sort(modes);
        }
        return modes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int[] modes = sortedModes(host, CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
        if (modes != null && which >= 0 && which < modes.length) {
            host.preferences.edit().putInt("ColorEffectCamera2", modes[which]).apply();
            host.mainService.applyPreviewSettings();
        }
        dialog.dismiss();
    }
}
