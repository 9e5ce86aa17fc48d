/*
 * Marks the session started, then finishes its controller when the queue is empty, or otherwise
 * starts the queued work through startQueued.
 */
package unnamed;

public final class PlaybackStarter {

    public final PlaybackSession player;

// Constructor
    public PlaybackStarter(PlaybackSession player) {
        this.player = player;
    }

// Methods
    public final void start() {
        PlaybackSession session = this.player;
        session.started = true;
        if (session.queue.isEmpty()) {
            PlaybackController controller = session.controller;
            controller.finish();
        } else {
            session.startQueued();
        }
    }
}
