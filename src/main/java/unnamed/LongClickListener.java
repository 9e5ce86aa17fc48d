package unnamed;

import android.view.View;

/**
 * Opens the Find cameras dialog on a long press of the status line, for layouts without room for
 * the map buttons.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final CameraMapFragment fragment;

    public LongClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.showFindCamerasDialog();
        return true;
    }
}
