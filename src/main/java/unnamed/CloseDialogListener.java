package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was tapped.
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
