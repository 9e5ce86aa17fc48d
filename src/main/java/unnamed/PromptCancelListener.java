package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Back on an optional prompt counts as "Not now". */
public final class PromptCancelListener implements DialogInterface.OnCancelListener {
    public final WatchUpdateChecker checker;
    public final AlertDialog dialog;

    public PromptCancelListener(WatchUpdateChecker checker, AlertDialog dialog) {
        this.checker = checker;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.checker.dialog != this.dialog) {
            return;
        }
        this.checker.stampWatches();
        this.checker.dismissDialog();
    }
}
