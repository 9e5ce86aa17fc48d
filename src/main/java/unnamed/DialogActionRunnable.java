package unnamed;

import android.app.Dialog;

/**
 * An action of a menu dialog: the dialog closes, then the action runs.
 */
public final class DialogActionRunnable implements Runnable {
    public final Dialog dialog;
    public final Runnable action;

    public DialogActionRunnable(Dialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        action.run();
    }
}
