package unnamed;

import android.content.DialogInterface;

/**
 * Forgets the restore dialog once it is gone, unless another dialog has taken its place.
 */
public final class RestoreDialogDismissListener implements DialogInterface.OnDismissListener {
    public final BvrMediaBrowserFragment fragment;
    public final AlertDialog3 dialog;

    public RestoreDialogDismissListener(BvrMediaBrowserFragment fragment, AlertDialog3 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        if (fragment.activeDialog == dialog) {
            fragment.activeDialog = null;
        }
    }
}
