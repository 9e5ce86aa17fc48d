package unnamed;

import android.util.Log;
import android.view.View;

/** The stop item stops the service. */
public final class RightMenuItemClickListener implements View.OnClickListener {
    public final FloatingFab fab;

    public RightMenuItemClickListener(FloatingFab fab) {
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
                callbacks.onPause();
            }
        } catch (Throwable th) {
            Log.e("BvrFloatingFab", "Stop service command failed", th);
        } finally {
            fab.refreshOnMain();
        }
    }
}
