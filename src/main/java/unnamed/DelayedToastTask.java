/*
 * Finishes a restore in the media browser fragment. It closes the active dialog if that dialog
 * still belongs to this run, then shows a long toast and reloads videos.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class DelayedToastTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int token;
    public final Context context;
    public final String message;

    public DelayedToastTask(final int token, final BvrMediaBrowserFragment fragment, final Context context, final String message) {
        this.fragment = fragment;
        this.token = token;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        final BvrMediaBrowserFragment fragment = this.fragment;
        // A detached fragment, or one without a view, has nothing to update, so the task stops.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        // The token must equal restoreGeneration, so an older task does not dismiss a dialog
        // opened by a newer restore; for example, token 3 against generation 4 leaves the dialog
        // open.
        if (token == fragment.restoreGeneration && fragment.activeDialog != null) {
            fragment.activeDialog.dismiss();
            fragment.activeDialog = null;
        }
        // The dialog is closed even when paused, but the long toast and the reload happen only
        // while resumed.
        if (!fragment.isResumed()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        fragment.loadVideos();
    }
}
