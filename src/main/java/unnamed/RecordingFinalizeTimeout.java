/*
 * When run, if the activity's pendingCommandId still equals expectedPath, clears the pending
 * command and its sent time, shows a status and checks the camera.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class RecordingFinalizeTimeout implements Runnable {
    public final String expectedPath;
    public final TvWebRTCActivity activity;

    public RecordingFinalizeTimeout(TvWebRTCActivity tvWebRTCActivity, String path) {
        this.activity = tvWebRTCActivity;
        this.expectedPath = path;
    }

    @Override
    public final void run() {
        int count = TvWebRTCActivity.instanceCount;
        TvWebRTCActivity tvWebRTCActivity = this.activity;
        // A cleared or different pending id leaves the activity untouched.
        if (this.expectedPath.equals(tvWebRTCActivity.pendingCommandId)) {
            tvWebRTCActivity.pendingCommandId = null;
            tvWebRTCActivity.commandSentAt = 0L;
            tvWebRTCActivity.showStatus("Recording finalization not confirmed • checking camera", false);
            tvWebRTCActivity.checkCamera();
        }
    }
}
