package unnamed;

import android.view.View;

/**
 * The floating button of the CameraX screen: shows or hides the options panel.
 */
public final class CameraXFabClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CameraXFabClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View panel = fragment.optionsPanel;
        if (panel != null) {
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
