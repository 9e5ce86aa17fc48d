package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.Arrays;

/**
 * Saves the white balance mode chosen in the dialog, reapplies camera settings, then closes the
 * dialog.
 */
public final class WhiteBalanceClickListener implements DialogInterface.OnClickListener {

    public final CameraPreviewFragment target;

    public WhiteBalanceClickListener(CameraPreviewFragment cameraPreviewFragment) {
        this.target = cameraPreviewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = target.logTag;
        String selected = target.whiteBalanceList.get(i);
        int[] availableModes = target.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        // Sorted like the dialog entries; the last mode with the chosen name wins, and with no
        // match 0 is stored.
        Arrays.sort(availableModes);
        int mode = 0;
        for (int awbMode : availableModes) {
            if (Camera2ApiManager.getWhiteBalanceName(awbMode).equals(selected)) {
                mode = awbMode;
            }
        }
        Log.e(tag, "WhiteB:New Value:" + mode);
        target.prefs.edit().putInt("WBModeCamera2", mode).apply();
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
