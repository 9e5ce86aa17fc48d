/*
 * Toggles remote recording on the fragment: it sends a stop action while recording is active and a
 * start action otherwise, and does nothing while a save or a command is still pending.
 */
package unnamed;

public final class BabyRecordRunnable implements Runnable {
    public final BabyMonitorFragment recorder;

    public BabyRecordRunnable(BabyMonitorFragment babyMonitorFragment) {
        this.recorder = babyMonitorFragment;
    }

    @Override
    public final void run() {
        if (this.recorder.savingRecording || this.recorder.pendingRecordCommandId != null) {
            return;
        }
        this.recorder.sendRemoteAction(this.recorder.recordingActive ? "BabyStopRecording" : "BabyRecord");
    }
}
