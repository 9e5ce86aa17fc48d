package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the "No Wifi" question: detection does not start.
 */
public final class CellularCancelListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;

    public CellularCancelListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.motionConfirmationDialog = null;
    }
}
