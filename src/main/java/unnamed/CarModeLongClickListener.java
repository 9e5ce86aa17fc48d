package unnamed;

import android.view.View;

/**
 * A long press on the Car Mode button opens the Car Mode dialog, also while Car Mode is on (its
 * quick settings and clip protection).
 */
public final class CarModeLongClickListener implements View.OnLongClickListener {
    public final CameraFragment fragment;

    public CarModeLongClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.showCarModeDialog();
        return true;
    }
}
