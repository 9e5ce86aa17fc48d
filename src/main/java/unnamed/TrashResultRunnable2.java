package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Takes the outcome of moving files and SAF documents to the Trash and goes on with the MediaStore
 * videos: on Android 10 each is copied to the local Trash and then deleted one by one; otherwise
 * the system is asked to trash them in batches of at most 100.
 */
public final class TrashResultRunnable2 implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int trashed;
    public final int failed;
    public final ArrayList copyItems;
    public final Context context;
    public final ArrayList trashUris;

    public TrashResultRunnable2(BvrMediaBrowserFragment fragment, int trashed, int failed, ArrayList copyItems,
                                Context context, ArrayList trashUris) {
        this.fragment = fragment;
        this.trashed = trashed;
        this.failed = failed;
        this.copyItems = copyItems;
        this.context = context;
        this.trashUris = trashUris;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        if (!f.isAdded() || f.getView() == null) return;
        f.trashedCount += trashed;
        f.trashFailedCount += failed;
        if (!trashUris.isEmpty()) {
            f.trashBatches.clear();
            ArrayList<Uri> batch = null;
            for (Object uri : trashUris) {
                if (batch == null || batch.size() >= 100) {
                    batch = new ArrayList<>();
                    f.trashBatches.add(batch);
                }
                batch.add((Uri) uri);
            }
            f.trashBatchIndex = 0;
            f.requestNextTrashBatch();
            return;
        }
        if (!copyItems.isEmpty()) {
            f.copyQueue.clear();
            for (Object item : copyItems) f.copyQueue.add((MediaItem) item);
            f.copyIndex = 0;
            f.copyNextForTrash(context);
            return;
        }
        f.resetTrashState();
    }
}
