package unnamed;

import android.view.View;

/**
 * The expand button on the video card: full screen on and off.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public ExpandClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment f = fragment;
        f.setFullScreenLayout(!f.liveFullScreen);
        f.updateExpandIcon();
        f.expandButton.setContentDescription(f.liveFullScreen ? "Show connection and security controls"
                : "Expand live video to full screen");
    }
}
