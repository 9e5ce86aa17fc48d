/*
 * Dialog button handler that adds the number of items passed in to the fragment's failed-trash
 * counter, then resets its trash state.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class TrashCountListener implements DialogInterface.OnClickListener {

    public final BvrMediaBrowserFragment fragment;
    public final ArrayList items;

    public TrashCountListener(BvrMediaBrowserFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        ExecutorService sharedExecutor = BvrMediaBrowserFragment.sharedExecutor;
        BvrMediaBrowserFragment f = fragment;
        // A count of 3 with 2 items becomes 5; an empty list adds 0.
        f.trashFailedCount = f.trashFailedCount + items.size();
        f.resetTrashState();
    }
}
