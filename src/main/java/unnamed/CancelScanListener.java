package unnamed;

import android.content.DialogInterface;

/**
 * Stops the check for unfinished recordings; a result still on its way is then dropped.
 */
public final class CancelScanListener implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public CancelScanListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cancel(fragment);
    }

    public static void cancel(BvrMediaBrowserFragment f) {
        if (f.restoreFuture == null) return;
        f.restoreGeneration++;
        f.restoreFuture.cancel(true);
        f.restoreFuture = null;
        f.scanActive = false;
    }
}
