/*
 * Clears the service's active-dialog reference when the specific AlertDialog this listener was
 * built with is dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selvitro.BVRUltimate.CameraXService;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CameraXService service;
    public final AlertDialog dialog;

    public DialogDismissListener(CameraXService service, AlertDialog dialog) {
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Compared by identity, so dismissing an older dialog does not clear a newer one that has
        // since become active.
        if (this.service.activeDialog == this.dialog) {
            this.service.activeDialog = null;
        }
    }
}
