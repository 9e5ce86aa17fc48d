package unnamed;

import android.content.DialogInterface;

import android.hardware.camera2.CameraCharacteristics;

import com.google.common.primitives.Ints;

/**
 * A pick in the scene list, which starts with "disabled" (mode 0) when the camera does not list it.
 */
public final class SceneModeSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;

    public SceneModeSelectListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int[] modes = ColorEffectSelectListener.sortedModes(host, CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
        if (modes != null) {
            int offset = Ints.contains(modes, 0) ? 0 : 1;
            int mode = which < offset ? 0 : which - offset < modes.length ? modes[which - offset] : 0;
            host.preferences.edit().putInt("SceneModeCamera2", mode).apply();
            host.mainService.applyPreviewSettings();
        }
        dialog.dismiss();
    }
}
