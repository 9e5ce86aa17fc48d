/*
 * Tied to one fragment and one AlertDialog, it resets the fragment's listing views, adapter,
 * buttons and backing list when that dialog goes away.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

// Clears the listing dialog's references when that dialog is dismissed.
public final class DismissResetListener implements DialogInterface.OnDismissListener {
    public final CameraMapFragment owner;
    public final AlertDialog dialog;

    public DismissResetListener(CameraMapFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface ignored) {
        // The identity check leaves the fragment's state alone when a newer listing dialog has
        // already replaced this one.
        if (owner.listingDialog == dialog) {
            owner.listingDialog = null;
            owner.listingCountView = null;
            owner.listingListView = null;
            owner.listingAdapter = null;
            owner.loadMoreButton = null;
            owner.liveModeButton = null;
            owner.recordingsButton = null;
            // The backing collection is emptied in place rather than replaced.
            owner.listingsBacking.clear();
        }
    }
}
