package unnamed;

import android.hardware.display.DisplayManager;

/** A display change (rotation, folding) refreshes the button, which re-places it for the new size. */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final FloatingFab fab;

    public DisplayChangeListener(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        if (this.fab.destroyed) {
            return;
        }
        this.fab.refreshOnMain();
    }
}
