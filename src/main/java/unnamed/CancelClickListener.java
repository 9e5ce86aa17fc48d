package unnamed;

import android.content.DialogInterface;

/**
 * The "Cancel" button of a dialog: closes it and changes nothing.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
