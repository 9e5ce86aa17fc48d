/*
 * Once the dialog is dismissed for any reason, captionDialog is null, so the fragment holds no
 * dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

/** Clears the captionDialog reference when the dialog closes. */
public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final CameraFragment host;

    public DialogDismissHandler(CameraFragment host) {
        this.host = host;
    }

    @Override public final void onDismiss(DialogInterface dialogInterface) {
        this.host.captionDialog = null;
    }
}
