package unnamed;

import android.content.DialogInterface;

/** The delete is confirmed: the recording stops and its file is removed instead of kept. */
public final class DeleteRecordingListener implements DialogInterface.OnClickListener {
    public final RecordingController controller;

    public DeleteRecordingListener(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.controller.service.recordingState != 30) {
            return;
        }
        this.controller.service.discardRecording = true;
        this.controller.stopRecordingFlow();
    }
}
