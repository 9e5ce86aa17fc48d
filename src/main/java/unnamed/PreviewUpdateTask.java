package unnamed;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.R;

/**
 * Runs once a second while the CameraX screen is bound: reads the service's session and sets the
 * screen's state and its record, motion and snapshot buttons from it. A restart that is on its
 * way (state 27) is left alone.
 */
public final class PreviewUpdateTask implements Runnable {
    public final CameraFragment fragment;

    public PreviewUpdateTask(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraFragment fragment = this.fragment;
        CameraXService service = fragment.cameraService;
        if (!fragment.isAdded() || service == null || fragment.recordButton == null) {
            return;
        }
        boolean recording = service.isRecording();
        if (fragment.motionState.state != 27) {
            fragment.motionState.state = (short) (recording ? 20 : service.motionMode ? 50 : service.snapshotMode ? 25 : 10);
        }
        fragment.recordButton.setEnabled(true);
        fragment.recordButton.setPressed(recording);
        fragment.recordButton.setText(recording ? fragment.getString(R.string.str_stop_recording)
                : fragment.getString(R.string.str_start_recording));
        fragment.motionButton.setEnabled(true);
        fragment.motionButton.setText(service.motionMode ? fragment.getString(R.string.str_stop_motion)
                : fragment.getString(R.string.str_start_motion));
        fragment.snapshotButton.setEnabled(true);
        fragment.snapshotButton.setText(service.snapshotMode ? fragment.getString(R.string.str_stop_snapshot)
                : fragment.getString(R.string.str_start_snapshot));
        fragment.handler.postDelayed(this, 1000L);
    }
}
