package unnamed;

import android.view.View;

/**
 * The record button of the CameraX screen: starts or stops recording.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public RecordClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.flipRecording();
    }
}
