/*
 * A Runnable that bumps one of two counters on a BvrMediaBrowserFragment and then asks the
 * fragment to continue with copyNextForTrash. The boolean captured at construction decides which
 * counter is bumped.
 */
package unnamed;

import android.content.Context;

public final class DelayedFragmentUpdater implements Runnable {
    public final Context context;
    public final boolean useFirstCounter;
    public final BvrMediaBrowserFragment fragment;

    public DelayedFragmentUpdater(BvrMediaBrowserFragment fragment, boolean useFirstCounter, Context context) {
        this.fragment = fragment;
        this.useFirstCounter = useFirstCounter;
        this.context = context;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment fragment = this.fragment;
        // If the fragment is detached or has no view, nothing happens: neither counter changes and
        // no further copy starts.
        if (fragment.isAdded() && fragment.getView() != null) {
            // True increments trashedCount and false increments trashFailedCount; in both cases
            // processing continues with the next copy.
            if (useFirstCounter) {
                fragment.trashedCount++;
            } else {
                fragment.trashFailedCount++;
            }
            fragment.copyNextForTrash(context);
        }
    }
}
