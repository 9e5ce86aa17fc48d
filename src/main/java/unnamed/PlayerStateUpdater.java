package unnamed;

/**
 * Brings the menus in line with the recording: the pause button works only while recording, and
 * the handle's time label runs only then.
 */
public final class PlayerStateUpdater implements Runnable {
    public final ScreenRecorderFab fab;
    public final boolean recording;
    public final boolean paused;

    public PlayerStateUpdater(ScreenRecorderFab fab, boolean recording, boolean paused) {
        this.fab = fab;
        this.recording = recording;
        this.paused = paused;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying) return;
        fab.wasRecording = fab.timerRunning;
        fab.timerRunning = this.recording;
        fab.recordingPaused = this.paused;
        if (!this.recording) {
            fab.timerLabel = "";
            fab.pendingText.set("");
        }
        if (fab.pauseButton != null) {
            fab.pauseButton.setEnabled(this.recording);
            fab.pauseButton.setAlpha(this.recording ? 1f : 0.4f);
        }
        fab.updateTimerText();
    }
}
