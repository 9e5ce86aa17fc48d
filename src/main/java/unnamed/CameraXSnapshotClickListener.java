package unnamed;

import android.view.View;

/**
 * The snapshot button of the CameraX screen: starts or stops taking snapshots.
 */
public final class CameraXSnapshotClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CameraXSnapshotClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.flipSnapshot();
    }
}
