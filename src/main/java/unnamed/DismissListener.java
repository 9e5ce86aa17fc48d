/*
 * Dismiss hook that captures one owner view and one specific dialog, and compares the two each
 * time a dismiss arrives.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

// Clears ScreenRecorderFab.confirmDialog back to null when the tracked
// [AlertDialog] is dismissed.
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ScreenRecorderFab owner;
    public final AlertDialog dialog;

    public DismissListener(ScreenRecorderFab owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public final void onDismiss(DialogInterface dialogInterface) {
        final ScreenRecorderFab view = owner;
        // The identity check stops a late dismiss of an older dialog from clearing a newer dialog
        // that has since replaced it in confirmDialog.
        if(view.confirmDialog == dialog){
            view.confirmDialog = null;
        }
    }
}
