package unnamed;

import android.view.View;

/**
 * Shows or hides the panel of the snapshots the camera sends.
 */
public final class BabySnapshotClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public BabySnapshotClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment f = this.fragment;
        f.snapshotsRequested = true;
        f.snapshotsVisible = !f.snapshotsVisible;
        if (f.snapshotPanel != null) {
            f.snapshotPanel.setVisibility(f.snapshotsVisible ? View.VISIBLE : View.GONE);
        }
    }
}
