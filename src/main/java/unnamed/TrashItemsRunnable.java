/*
 * Moves media items to the trash on a worker thread and posts the counts back through the
 * fragment's handler. Each item in deleteItems is trashed through TrashManager, by SAF tree or by
 * file path depending on its source type. Each item in trashItems is routed by platform level. On
 * API 29 the item is queued in safUris. Below 29, or for a video URI, the URI goes into trashUris.
 * Otherwise a direct trash is tried, then a resolved URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class TrashItemsRunnable implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final ArrayList deleteItems;
    public final ArrayList trashItems;
    public final Context context;

    public TrashItemsRunnable(BvrMediaBrowserFragment fragment, ArrayList deleteItems, ArrayList trashItems, Context context) {
        this.fragment = fragment;
        this.deleteItems = deleteItems;
        this.trashItems = trashItems;
        this.context = context;
    }

    @Override
    public final void run() {
        ExecutorService executorService = BvrMediaBrowserFragment.sharedExecutor;
        ArrayList trashUris = new ArrayList();
        ArrayList safUris = new ArrayList();
        int successCount = 0;
        int failCount = 0;
        for (Object item : this.deleteItems) {
            MediaItem m = (MediaItem) item;
            boolean ok = false;
            try {
                byte kind = m.sourceType;
                // Source type 3 goes through the fragment's SAF tree, types 2 and 4 through a file
                // path. Any other type leaves ok false and counts as a failure.
                if (kind == 3) {
                    ok = TrashManager.moveUriToTrash(this.fragment.requireContext(), this.fragment.safTreeUri, m.uri, m.displayName);
                } else if ((kind == 2) || (kind == 4)) {
                    ok = TrashManager.moveToTrash(m.path);
                }
            } catch (Exception e) {
                String logMsg = "Move to Trash failed, name=" + m.displayName + ", uri=" + m.uri + ", path=" + m.path;
                Log.e("BvrMediaBrowser", logMsg, e);
                ok = false;
            }
            if (ok) {
                successCount++;
            } else {
                failCount++;
            }
        }
        int size = this.trashItems.size();
        for (int i = 0; i < size; i++) {
            MediaItem m2 = (MediaItem) this.trashItems.get(i);
            Uri uri = m2.uri;
            // A null URI skips every branch and reaches the failure count at the end of the loop
            // body.
            if (uri != null) {
                // Each branch that queues or trashes the item continues, so only unhandled items
                // reach failCount++. Queued items are not counted as successes here.
                if (Build.VERSION.SDK_INT == 29) {
                    safUris.add(m2);
                    continue;
                } else if ((Build.VERSION.SDK_INT < 29) || MediaTrashHelper.isVideoMediaUri(uri)) {
                    trashUris.add(uri);
                    continue;
                } else if (MediaTrashHelper.tryTrashDirectly(this.context, m2)) {
                    successCount++;
                    continue;
                } else {
                    Uri resolvedUri = MediaTrashHelper.resolveTrashUri(this.context, m2);
                    if (resolvedUri != null) {
                        trashUris.add(resolvedUri);
                        continue;
                    } else {
                        String logMsg2 = "No supported Trash operation for " + m2.displayName + " uri=" + uri + ". For non-owned Downloads recordings, choose the containing folder via SAF.";
                        Log.e("BvrMediaBrowser", logMsg2);
                    }
                }
            }
            failCount++;
        }
        int successCount2 = successCount;
        int failCount2 = failCount;
        // The tallies and both queues go to TrashResultRunnable2 on the fragment's handler rather
        // than on this worker thread.
        this.fragment.mainHandler.post(new TrashResultRunnable2(this.fragment, successCount2, failCount2, safUris, this.context, trashUris));
    }
}
