package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.wear.remote.interactions.RemoteActivityHelper;

/**
 * "Update watch": opens the app's store page on each listed watch and tells the user where to
 * find it; the listed watches are not prompted again until their interval passes.
 */
public final class UpdateWatchClickListener implements Runnable {
    public final WatchUpdateChecker checker;

    public UpdateWatchClickListener(WatchUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        WatchUpdateChecker m = this.checker;
        Intent store = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + m.appContext.getPackageName()));
        try {
            RemoteActivityHelper helper = new RemoteActivityHelper(m.appContext, ContextCompat.getMainExecutor(m.appContext));
            for (WearNode node : m.watches) {
                helper.startRemoteActivity(store, node.nodeId);
            }
        } catch (RuntimeException e) {
            Log.w("BVR-WearUpdate", "Cannot open the store on the watch", e);
        }
        m.showPlayStoreHint();
        m.stampWatches();
        m.dismissDialog();
    }
}
