package unnamed;

import android.view.View;

/**
 * The close button of the exposure, zoom, mode and sensitivity panels.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CloseClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.hideFilterPanels();
    }
}
