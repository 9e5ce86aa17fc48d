/*
 * Runnable that, when run, calls drain(0) on its owning TaskQueue.
 */
package unnamed;

public final class DelayedQueueRunnable implements Runnable {
    public final TaskQueue owner;

    public DelayedQueueRunnable(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.drain(0);
    }
}
