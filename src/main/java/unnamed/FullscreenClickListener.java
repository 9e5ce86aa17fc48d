package unnamed;

import android.view.View;

/**
 * Switches the live video between full screen and the normal layout.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public FullscreenClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment f = fragment;
        boolean enable = !f.liveFullScreen;
        f.fullScreenRequested = enable;
        f.setFullScreenLayout(enable);
        f.updateExpandIcon();
    }
}
