package unnamed;

import android.view.View;

/**
 * SnapshotFragment's stop button, shown while a snapshot session runs: ends the session.
 */
public final class SnapshotStopClickListener implements View.OnClickListener {
    public final SnapshotFragment fragment;

    public SnapshotStopClickListener(SnapshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stopRecording();
        this.fragment.recordingActive = false;
    }
}
