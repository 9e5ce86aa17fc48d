/*
 * Dialog click listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
