package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * "Move to Trash" for the selected videos. Files and SAF documents are moved into a ".Trash"
 * folder beside them; MediaStore videos go through the system Trash. The work runs off the main
 * thread.
 */
public final class TrashConfirmListener implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;
    public final List<MediaItem> selection;

    public TrashConfirmListener(BvrMediaBrowserFragment fragment, List<MediaItem> selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<MediaItem> moveItems = new ArrayList<>();
        ArrayList<MediaItem> mediaStoreItems = new ArrayList<>();
        for (MediaItem item : selection) {
            if (item.sourceType == 1) {
                mediaStoreItems.add(item);
            } else {
                moveItems.add(item);
            }
        }
        fragment.trashedCount = 0;
        fragment.trashFailedCount = 0;
        new Thread(new TrashItemsRunnable(fragment, moveItems, mediaStoreItems,
                fragment.requireContext().getApplicationContext()), "BvrMoveToTrash").start();
    }
}
