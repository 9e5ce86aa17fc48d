package unnamed;

import android.view.View;

/**
 * Opens the Find cameras dialog.
 */
public final class FindCamerasButtonListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public FindCamerasButtonListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showFindCamerasDialog();
    }
}
