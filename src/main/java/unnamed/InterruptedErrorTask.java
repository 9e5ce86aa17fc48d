/*
 * Runnable that reports an InterruptedException to the playback engine's listener as an ErrorInfo
 * built from the constant -9223372036854775807 and the exception.
 */
package unnamed;

public final class InterruptedErrorTask implements Runnable {
    public final PlaybackEngine owner;

    public final InterruptedException exception;

    public InterruptedErrorTask(PlaybackEngine playbackEngine, InterruptedException interruptedException) {
        owner = playbackEngine;
        exception = interruptedException;
    }

    @Override
    public final void run() {
        owner.listener.onError(ErrorInfo.create(-9223372036854775807L, exception));
    }
}
