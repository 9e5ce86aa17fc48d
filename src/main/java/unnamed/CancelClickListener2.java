/*
 * Dialog button listener that cancels the dialog whichever button was pressed, so any cancel
 * listener on the dialog runs.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
