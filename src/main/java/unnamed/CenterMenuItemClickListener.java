package unnamed;

import android.util.Log;
import android.view.View;

/** The app item opens the preview. */
public final class CenterMenuItemClickListener implements View.OnClickListener {
    public final FloatingFab fab;

    public CenterMenuItemClickListener(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void onClick(View v) {
        FloatingFab fab = this.fab;
        if (!fab.shouldHandleTap()) {
            return;
        }
        fab.restoreAlpha();
        try {
            PlaybackCallbacks callbacks = fab.callbacks;
            if (callbacks != null) {
                callbacks.onResume();
            }
        } catch (Throwable th) {
            Log.e("BvrFloatingFab", "Preview command failed", th);
        } finally {
            fab.refreshOnMain();
        }
    }
}
