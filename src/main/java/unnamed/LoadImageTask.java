package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.io.File;

/**
 * Android 10: deletes a MediaStore video the user allowed to delete, now that its backup is in
 * the local Trash.
 */
public final class LoadImageTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;
    public final File backup;
    public final String nextIdentity;

    public LoadImageTask(BvrMediaViewerActivity activity, MediaItem item, File backup, String nextIdentity) {
        this.activity = activity;
        this.item = item;
        this.backup = backup;
        this.nextIdentity = nextIdentity;
    }

    @Override
    public final void run() {
        boolean deleted = TrashManager.deleteVerifiedTrash(activity, item.uri, backup);
        activity.runOnUiThread(new TrashResultRunnable(activity, deleted, nextIdentity));
    }
}
