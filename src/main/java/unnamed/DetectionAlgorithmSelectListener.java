package unnamed;

import android.content.DialogInterface;

import android.util.Log;

/**
 * A pick in the detection algorithm list: stored as listOpenCVDetectionMode7.
 */
public final class DetectionAlgorithmSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final String[] entries;
    public final String[] values;

    public DetectionAlgorithmSelectListener(SettingsDialogHost host, String[] entries, String[] values) {
        this.host = host;
        this.entries = entries;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= values.length) {
            return;
        }
        host.preferences.edit().putString("listOpenCVDetectionMode7", values[which]).apply();
        try {
            host.detectionAlgorithm = Integer.parseInt(values[which]);
        } catch (NumberFormatException e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        host.updateAiButtonLabel();
        dialog.dismiss();
    }
}
