/*
 * Runnable that logs an error raised after the audio source started. Only an AudioSourceException
 * is passed on to the recorder's errorCallback; other throwables are just logged.
 */
package unnamed;

public final class RecorderErrorTask implements Runnable {
    public final TaskPair2 recorder;
    public final Throwable error;

    public RecorderErrorTask(final TaskPair2 recorder, final Throwable error) {
        this.recorder = recorder;
        this.error = error;
    }

    @Override
    public final void run() {
        final TaskPair2 recorder = this.recorder;
        final Throwable error = this.error;
        Logger.error("Recorder", "Error occurred after audio source started.", error);
        if (error instanceof AudioSourceException) {
            recorder.errorCallback.accept(error);
        }
    }
}
