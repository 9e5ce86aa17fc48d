package unnamed;

import android.content.DialogInterface;

import android.util.Log;

/**
 * A pick in the motion threshold list.
 */
public final class ThresholdSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final String[] thresholds;

    public ThresholdSelectListener(SettingsDialogHost host, String[] thresholds) {
        this.host = host;
        this.thresholds = thresholds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.preferences.edit().putString("listMotionPixelThreashold", thresholds[which]).apply();
        try {
            host.motionPixelThreshold = Integer.parseInt(thresholds[which]);
        } catch (NumberFormatException e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        dialog.dismiss();
    }
}
