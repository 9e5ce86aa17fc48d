package unnamed;

import android.util.Log;
import android.view.View;

/** The record item starts a recording. */
public final class RecordFabClickListener implements View.OnClickListener {
    public final FloatingFab fab;

    public RecordFabClickListener(FloatingFab fab) {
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
                callbacks.onRelease();
            }
        } catch (Throwable th) {
            Log.e("BvrFloatingFab", "Record command failed", th);
        } finally {
            fab.refreshOnMain();
        }
    }
}
