/*
 * Marks the target dispatcher as started, then tells its owner it is idle if nothing is pending,
 * or has the dispatcher process its pending items.
 */
package unnamed;

public final class DeferredStartTask {

    public final Dispatcher2 target;

    public DeferredStartTask(Dispatcher2 t)
    {
        this.target = t;
    }

    public final void start() {
        Dispatcher2 target = this.target;
        target.started = true;
        if (target.pending.isEmpty()) {
            PlaybackOwner owner = target.owner;
            owner.onIdle();
            return;
        } else {
            target.processPending();
        }
    }
}
