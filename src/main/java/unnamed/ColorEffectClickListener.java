package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.Arrays;

/**
 * Saves the color effect chosen in the dialog, reapplies camera settings, then closes the dialog.
 */
public final class ColorEffectClickListener implements DialogInterface.OnClickListener {

    public final CameraPreviewFragment target;

    public ColorEffectClickListener(CameraPreviewFragment cameraPreviewFragment) {
        this.target = cameraPreviewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = target.logTag;
        String selected = target.colorEffectList.get(i);
        int[] availableEffects = target.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
        // Sorted like the dialog entries; the last effect with the chosen name wins, and with no
        // match the effect is off (0).
        Arrays.sort(availableEffects);
        int mode = 0;
        for (int effect : availableEffects) {
            if (Camera2ApiManager.getColorEffectName(effect).equals(selected)) {
                mode = effect;
            }
        }
        target.prefs.edit().putInt("ColorEffectCamera2", mode).apply();
        target.updateZoomAndExposure(true);
        try {
            if (target.context != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing()
                    && !((Activity) target.context).isFinishing()) {
                dialogInterface.dismiss();
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }
}
