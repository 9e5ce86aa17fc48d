/*
 * Supplies a DialogFragment's dialog: p returns the caller-assigned dialog when one is set,
 * otherwise builds an empty AlertDialog from the fragment's context. Cancellation is forwarded to
 * cancelListener if one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public AlertDialog fallbackDialog;
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog p() {
        Object dialog2;
        if (dialog == null) {
            h = false;
            // The fallback is built on first need and kept, so later calls return that same
            // instance.
            if (fallbackDialog == null) {
                Context context = getContext();
                ContextChecks.checkNotNull(context);
                fallbackDialog = new AlertDialog.Builder(context).create();
            }
            dialog2 = fallbackDialog;
        } else {
            dialog2 = dialog;
        }
        return (Dialog) dialog2;
    }
}
