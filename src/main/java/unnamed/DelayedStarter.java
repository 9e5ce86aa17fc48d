/*
 * Runnable that sets readyToStart on a RecordingSession before calling startIfReady, so the start
 * check sees the flag.
 */
package unnamed;

public final class DelayedStarter implements Runnable {
    public final RecordingSession owner;

    public DelayedStarter(RecordingSession recordingSession) {
        this.owner = recordingSession;
    }

    @Override
    public final void run() {
        RecordingSession recordingSession = this.owner;
        recordingSession.readyToStart = true;
        recordingSession.startIfReady();
    }
}
