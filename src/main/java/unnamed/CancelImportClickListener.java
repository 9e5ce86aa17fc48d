package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in the import question: nothing is imported.
 */
public final class CancelImportClickListener implements DialogInterface.OnClickListener {
    public final ImportDialogClickListener listener;

    public CancelImportClickListener(ImportDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
