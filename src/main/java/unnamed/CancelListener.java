/*
 * Turns a dialog cancellation into a call to the wrapped PairCallback's respond with a null value.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final PairCallback listener;

    public CancelListener(PairCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.listener.respond(null);
    }
}
