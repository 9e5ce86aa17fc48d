package unnamed;

import android.content.DialogInterface;

/**
 * Closing the "Checking unfinished recordings" dialog any other way also stops the check.
 */
public final class ScanDismissListener implements DialogInterface.OnDismissListener {
    public final BvrMediaBrowserFragment fragment;

    public ScanDismissListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        CancelScanListener.cancel(fragment);
        if (fragment.activeDialog == dialog) fragment.activeDialog = null;
    }
}
