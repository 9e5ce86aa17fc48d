package unnamed;

import android.view.View;

/**
 * A long press on the captions button opens the caption appearance dialog.
 */
public final class CaptionsLongClickListener implements View.OnLongClickListener {
    public final CameraFragment fragment;

    public CaptionsLongClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.showCaptionAppearanceDialog();
        return true;
    }
}
