package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ResultCallback listener;

    public CancelListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog is reported as a null result.
        this.listener.onResult(null);
    }
}
