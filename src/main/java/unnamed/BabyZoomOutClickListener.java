package unnamed;

import android.view.View;

/**
 * Zooms the camera out.
 */
public final class BabyZoomOutClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public BabyZoomOutClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sendSecurityCommand("BabyZoomOut");
    }
}
