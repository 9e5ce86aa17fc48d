package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the recordings a load found, if the load is still the current one. Afterwards, on API 29
 * and later, a check for unfinished recordings runs in the background; it offers a restore only
 * when it finds some.
 */
public final class MediaLoadSuccessTask implements Runnable {
    public final ResultCallback12 owner;
    public final int requestId;
    public final ArrayList items;

    public MediaLoadSuccessTask(ResultCallback12 owner, int requestId, ArrayList items) {
        this.owner = owner;
        this.requestId = requestId;
        this.items = items;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment fragment = owner.fragment;
        if (requestId != fragment.loadGeneration || !fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.loadFuture = null;
        fragment.pendingLoad = false;
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.GONE);
        ArrayList<MediaItem> recordings = fragment.allRecordings;
        recordings.clear();
        recordings.addAll(items);
        fragment.sortList(recordings);
        fragment.applyFilters();
        fragment.preloadThumbnails(fragment.filteredRecordings);

        if (Build.VERSION.SDK_INT >= 29 && !fragment.restoring && fragment.scanFuture == null
                && fragment.restoreFuture == null) {
            Context context = fragment.requireContext().getApplicationContext();
            fragment.scanActive = true;
            fragment.scanFuture = BvrMediaBrowserFragment.BACKGROUND_EXECUTOR.submit(new MediaScanTask(
                    fragment, context, fragment.scanGeneration, new ArrayList<>(recordings),
                    fragment.subDirectoryName));
        }
    }
}
