package unnamed;

import android.view.View;

/**
 * SnapshotFragment's big button: starts or stops the snapshot session.
 */
public final class SnapshotActionClickListener implements View.OnClickListener {
    public final SnapshotFragment fragment;

    public SnapshotActionClickListener(SnapshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onBigButtonClick();
    }
}
