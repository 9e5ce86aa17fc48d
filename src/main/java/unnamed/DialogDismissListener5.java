/*
 * Dismisses the dialog on a button press, but only while the gallery fragment still has a context,
 * the dialog is showing and the hosting Activity is not finishing. Any exception raised by these
 * checks or by the dismissal is logged instead of propagated.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public final class DialogDismissListener5 implements DialogInterface.OnClickListener {

    public final DeleteConfirmListener2 owner;

    public DialogDismissListener5(DeleteConfirmListener2 deleteConfirmListener) {
        this.owner = deleteConfirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GalleryMenuListener host = this.owner.menuListener;
        try {
            // The context is cast to Activity here. A context that is not an Activity throws
            // ClassCastException, which the catch below logs.
            if (host.fragment.context != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing() && !((Activity) host.fragment.context).isFinishing()) {
                dialogInterface.dismiss();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
