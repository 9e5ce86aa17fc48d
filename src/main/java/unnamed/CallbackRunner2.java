/*
 * Runnable that, when run, releases the player holder of the PlaybackOwner given at construction.
 */
package unnamed;

public final class CallbackRunner2 implements Runnable {
    public final PlaybackOwner owner;

    public CallbackRunner2(PlaybackOwner owner, PlaybackCallback callback) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.playerHolder.release();
    }
}
