package unnamed;

import android.content.DialogInterface;

/**
 * OK of the default model labels dialog.
 */
public final class CocoApplyListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final boolean[] checked;

    public CocoApplyListener(SettingsDialogHost host, boolean[] checked) {
        this.host = host;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.saveBooleanArray(host.preferences, AppUtils.toBooleanObjects(checked), "MotionSense2XSelectedLabels");
        dialog.dismiss();
    }
}
