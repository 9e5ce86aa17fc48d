/*
 * Forwards a click on any dialog button, whatever its index, to the owner's onDialogConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment owner;

    public DismissClickListener(BabyMonitorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlgInterface, int i) {
        owner.onDialogConfirmed();
    }
}
