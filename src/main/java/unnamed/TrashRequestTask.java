package unnamed;

import android.net.Uri;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Asks the system, from the main thread, to move a video to its Trash.
 */
public final class TrashRequestTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;
    public final Uri uri;

    public TrashRequestTask(BvrMediaViewerActivity activity, MediaItem item, Uri uri) {
        this.activity = activity;
        this.item = item;
        this.uri = uri;
    }

    @Override
    public final void run() {
        if (activity.isActive()) activity.trashItem(item, uri);
    }
}
