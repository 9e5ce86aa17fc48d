package unnamed;

import android.view.View;

/**
 * Catches up on the work that waited for the map to be attached to a window.
 */
public final class MapAttachListener implements View.OnAttachStateChangeListener {
    public final CameraMapFragment fragment;

    public MapAttachListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.post(new ResumeOverlayRunnable(fragment));
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
