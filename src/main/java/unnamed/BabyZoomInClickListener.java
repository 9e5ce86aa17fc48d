package unnamed;

import android.view.View;

/**
 * Zooms the camera in.
 */
public final class BabyZoomInClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public BabyZoomInClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sendSecurityCommand("BabyZoomIn");
    }
}
