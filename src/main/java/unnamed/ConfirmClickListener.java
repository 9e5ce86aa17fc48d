package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "Restore" or "Delete permanently" for the chosen videos of the Trash. The files run off the main
 * thread; MediaStore videos then go to the system request.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BvrTrashActivity activity;
    public final List<MediaItem> videos;
    public final boolean restore;

    public ConfirmClickListener(BvrTrashActivity activity, List<MediaItem> videos, boolean restore) {
        this.activity = activity;
        this.videos = videos;
        this.restore = restore;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.adapter.clearSelection();
        activity.progressBar.setVisibility(android.view.View.VISIBLE);
        new Thread(new TrashRestoreTask(activity, new ArrayList<>(videos), restore), "BvrTrashRestore").start();
    }
}
