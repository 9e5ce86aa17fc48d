package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Deletes an Android 10 recording the user allowed to delete, now that its backup is in the local
 * Trash, and goes on with the next one.
 */
public final class ApprovedTrashTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final Context context;
    public final MediaItem item;
    public final File backup;

    public ApprovedTrashTask(BvrMediaBrowserFragment fragment, Context context, MediaItem item, File backup) {
        this.fragment = fragment;
        this.context = context;
        this.item = item;
        this.backup = backup;
    }

    @Override
    public final void run() {
        boolean deleted = TrashManager.deleteVerifiedTrash(context, item.uri, backup);
        fragment.mainHandler.post(new DelayedFragmentUpdater(fragment, deleted, context));
    }
}
