/*
 * Background task that publishes a pending media entry to the gallery and builds a success or
 * failure message. It then clears the fragment's restoring flag and posts the message to the main
 * handler for display.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class PendingRestoreTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final Context context;
    public final FileEntry entry;
    public final String name;
    public final int token;

    public PendingRestoreTask(BvrMediaBrowserFragment fragment, Context context, FileEntry entry, String name, int token) {
        this.fragment = fragment;
        this.context = context;
        this.entry = entry;
        this.name = name;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String msg;
        BvrMediaBrowserFragment fragment = this.fragment;
        Context context = this.context;
        FileEntry fileEntry = this.entry;
        String name = this.name;
        int token = this.token;
        try {
            Mp4Recovery2.publishPending(context, fileEntry, name);
            msg = "Restored to gallery: " + fileEntry.label;
        } catch (Exception e) {
            Log.w("BvrMediaBrowser", "Pending restore failed", e);
            // Falls back to the exception's simple class name when it has no message, so the text
            // never reads "null".
            msg = "Could not restore: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }
        // Cleared on both the success and failure paths, so a later restore is not blocked.
        fragment.restoring = false;
        // The token passes through unchanged to the posted toast task, along with the fragment,
        // context and message.
        fragment.mainHandler.post(new DelayedToastTask(token, fragment, context, msg));
    }
}
