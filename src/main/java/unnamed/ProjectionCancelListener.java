package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in a screen's overlay permission dialog: closes it.
 */
public final class ProjectionCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
