package unnamed;

import android.content.DialogInterface;

/**
 * A pairing question dismissed without an answer refuses the request.
 */
public final class PairCancelListener implements DialogInterface.OnCancelListener {
    public final PairCallback callback;

    public PairCancelListener(PairCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.respond(null);
    }
}
