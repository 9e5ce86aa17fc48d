package unnamed;

import android.content.DialogInterface;

import android.content.SharedPreferences;

/**
 * Apply of the detection objects dialog: one stored switch per label.
 */
public final class LabelApplyListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final String[] labels;
    public final boolean[] checked;

    public LabelApplyListener(SettingsDialogHost host, String[] labels, boolean[] checked) {
        this.host = host;
        this.labels = labels;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = host.preferences.edit();
        for (int index = 0; index < labels.length; index++) {
            editor.putBoolean("bvr_detection_label_" + labels[index], checked[index]);
        }
        editor.apply();
    }
}
