/*
 * Pushes a freshly loaded item list into the gallery fragment. If the fragment is still attached,
 * the list replaces the adapter's contents and the empty view is shown or hidden. Either way, the
 * fragment's shared loadStarted flag is set back to false.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Replaces the adapter list and toggles the empty view. */
public final class AdapterListUpdater implements Runnable {
    public final StoryGalleryFragment fragment;
    public final ArrayList items;

    public AdapterListUpdater(StoryGalleryFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override public final void run() {
        StoryGalleryFragment host = this.fragment;
        AtomicBoolean loading = host.loadStarted;
        try {
            if (host.isAdded()) {
                StoryGalleryAdapter adapter = host.adapter;
                ArrayList newItems = this.items;
                try {
                    if (adapter != null) {
                        ArrayList adapterItems = adapter.items;
                        // The adapter's own list is cleared and refilled in place rather than
                        // replaced, so the adapter keeps its reference; notifyDataSetChanged then
                        // redraws every row.
                        adapterItems.clear();
                        adapterItems.addAll(newItems);
                        adapter.notifyDataSetChanged();
                    }
                    View view = host.emptyView;
                    if (view != null) {
                        view.setVisibility(newItems.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } finally {
                    // Done in finally so the flag resets even if the adapter or view update
                    // throws.
                    loading.set(false);
                }
            } else {
                loading.set(false);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable unchanged, without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
