package unnamed;

import android.content.DialogInterface;

/**
 * The camera owner refused the nearby viewer.
 */
public final class DenyPairListener implements DialogInterface.OnClickListener {
    public final PairCallback callback;

    public DenyPairListener(PairCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.respond(null);
    }
}
