package unnamed;

import android.view.Choreographer;

/**
 * Applies the latest position of the handle being dragged once per frame, so a burst of move
 * events costs one window update.
 */
public final class FrameCallback implements Choreographer.FrameCallback {
    public final ScreenRecorderFab fab;

    public FrameCallback(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ScreenRecorderFab fab = this.fab;
        fab.frameCallbackPosted = false;
        fab.lastFrameTime = frameTimeNanos;
        if (fab.overlayView != null && fab.overlayParams != null) {
            fab.updateLayout(fab.overlayView, fab.overlayParams);
        }
    }
}
