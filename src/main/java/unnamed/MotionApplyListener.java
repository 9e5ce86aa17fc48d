package unnamed;

import android.content.DialogInterface;

/**
 * OK of the motion labels dialog (human, cat, dog, fire).
 */
public final class MotionApplyListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final boolean[] checked;

    public MotionApplyListener(SettingsDialogHost host, boolean[] checked) {
        this.host = host;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.saveBooleanArray(host.preferences, AppUtils.toBooleanObjects(checked), "MotionSense2SelectedLabels");
        dialog.dismiss();
    }
}
