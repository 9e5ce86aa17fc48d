package unnamed;

import android.util.Log;
import android.view.View;

/** The play item takes a picture. */
public final class BottomMenuItemClickListener implements View.OnClickListener {
    public final FloatingFab fab;

    public BottomMenuItemClickListener(FloatingFab fab) {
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
                callbacks.onStart();
            }
        } catch (Throwable th) {
            Log.e("BvrFloatingFab", "Picture command failed", th);
        } finally {
            fab.refreshOnMain();
        }
    }
}
