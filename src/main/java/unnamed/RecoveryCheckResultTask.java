package unnamed;

import android.widget.Toast;

/**
 * Closes the "Checking unfinished recordings" dialog and shows what the check found, unless the
 * check was cancelled or the screen has moved on.
 */
public final class RecoveryCheckResultTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int token;
    public final ScanResult result;

    public RecoveryCheckResultTask(BvrMediaBrowserFragment fragment, int token, ScanResult result) {
        this.fragment = fragment;
        this.token = token;
        this.result = result;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        if (!f.finishRestore(token)) return;
        f.scanActive = false;
        if (result == null) {
            Toast.makeText(f.requireContext(), "Could not check unfinished recordings", Toast.LENGTH_LONG).show();
            return;
        }
        f.showRestoreDialog(result);
    }
}
