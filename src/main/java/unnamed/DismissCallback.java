package unnamed;

import android.content.DialogInterface;

/**
 * Cancels the owner's scan when the dialog is dismissed.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final CameraMapFragment owner;

    /**
     * Any dismissal of the dialog, by any cause, cancels the owner's scan.
     */
    public DismissCallback(CameraMapFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.cancelScan();
    }
}
