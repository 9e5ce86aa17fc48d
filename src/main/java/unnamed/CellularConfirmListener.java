package unnamed;

import android.content.DialogInterface;

/**
 * OK of the "No Wifi" question: the model may come over the mobile network, and detection starts.
 */
public final class CellularConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;

    public CellularConfirmListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.preferences.edit().putBoolean("chkallowOnlyOnWifiModel", false).commit();
        dialog.dismiss();
        host.motionConfirmationDialog = null;
        host.onMotionButtonClick();
    }
}
