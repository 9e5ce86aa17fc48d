/*
 * Runnable that releases the callback's playback controller, so the release can be posted to
 * another thread or executor.
 */
package unnamed;

public final class PlayerReleaseTask implements Runnable {

    public final HsdpActivityCallback player;

    public PlayerReleaseTask(HsdpActivityCallback hsdpActivityCallback) {
        this.player = hsdpActivityCallback;
    }

    @Override
    public final void run() {
        this.player.playbackController.release();
    }
}
