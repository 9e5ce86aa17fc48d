package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Android 10: copies a MediaStore video into the local Trash and deletes it, or gets the system's
 * request to allow the delete.
 */
public final class TrashCopyTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;
    public final String nextIdentity;

    public TrashCopyTask(BvrMediaViewerActivity activity, MediaItem item, String nextIdentity) {
        this.activity = activity;
        this.item = item;
        this.nextIdentity = nextIdentity;
    }

    @Override
    public final void run() {
        PendingFileResult result = TrashManager.trashMediaStoreItem(activity, item, activity.subDirectoryName);
        activity.runOnUiThread(new TrashGrantTask(activity, result, nextIdentity, item));
    }
}
