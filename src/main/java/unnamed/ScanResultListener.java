package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * The menu's "Recover unfinished recordings": once the recordings are listed, checks them for
 * unfinished ones on the same worker thread and shows the outcome, if the check is still the
 * current one.
 */
public final class ScanResultListener implements MediaLoadCallback {
    public final int token;
    public final BvrMediaBrowserFragment fragment;
    public final Context context;
    public final String subDirectoryName;

    public ScanResultListener(int token, BvrMediaBrowserFragment fragment, Context context, String subDirectoryName) {
        this.token = token;
        this.fragment = fragment;
        this.context = context;
        this.subDirectoryName = subDirectoryName;
    }

    @Override
    public final void onSuccess(ArrayList items) {
        ScanResult result;
        try {
            result = Mp4Recovery2.scanRecoverable(context, items, subDirectoryName);
        } catch (Exception e) {
            if (Thread.currentThread().isInterrupted()) return;
            onError(e);
            return;
        }
        if (Thread.currentThread().isInterrupted()) return;
        fragment.mainHandler.post(new RecoveryCheckResultTask(fragment, token, result));
    }

    @Override
    public final void onError(Throwable error) {
        Log.w("BvrMediaBrowser", "Unfinished recording check failed", error);
        fragment.mainHandler.post(new RecoveryCheckResultTask(fragment, token, null));
    }
}
