/*
 * Prepares media items for one share action and hands the outcome to the fragment's main handler.
 * Each item gets a share Uri from the fragment. When none is available, it gets one from
 * copyForShare, which is given the shared copies list. Any failure stops preparation, deletes the
 * copies made so far and is passed on as an IOException. The posted ShareVideosTask gets the
 * error, the Uris, the items and the copies.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class BulkShareRunnable implements Runnable {
    public final Context context;
    public final BvrMediaBrowserFragment owner;
    public final ArrayList items;

    public BulkShareRunnable(BvrMediaBrowserFragment bvrMediaBrowserFragment, ArrayList arrayList, Context context) {
        this.owner = bvrMediaBrowserFragment;
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment bvrMediaBrowserFragment = this.owner;
        ArrayList<MediaItem> mediaItems = this.items;
        Context context = this.context;
        ExecutorService executorService = BvrMediaBrowserFragment.sharedExecutor;
        ArrayList uris = new ArrayList();
        ArrayList copies = new ArrayList();
        IOException iOException = null;
        try {
            for (MediaItem mediaItem : mediaItems) {
                Uri uri = BvrMediaBrowserFragment.shareUriFor(context, mediaItem);
                // A null Uri means no direct share Uri exists, so the item falls back to
                // copyForShare.
                if (uri == null) {
                    uri = BvrMediaBrowserFragment.copyForShare(context, mediaItem, copies);
                }
                uris.add(uri);
            }
        } catch (Exception ex) {
            // Non-IO exceptions are wrapped so the callback always sees an IOException, with the
            // original kept as its cause.
            iOException = ex instanceof IOException ? (IOException) ex : new IOException("Share preparation failed", ex);
            Log.e("BvrMediaBrowser", "Bulk share preparation failed", ex);
            BvrMediaBrowserFragment.deleteShareFiles(copies);
        }
        // Posted on success and on failure alike; after a failure, uris holds only the items
        // handled before the error.
        bvrMediaBrowserFragment.mainHandler.post(new ShareVideosTask(bvrMediaBrowserFragment, iOException, uris, mediaItems, copies));
    }
}
