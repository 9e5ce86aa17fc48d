/*
 * Cancels the owner's scheduled task by atomically clearing its pending value, and removes it from
 * the handler only if something was pending.
 */
package unnamed;

public final class CancelableRunnableRunner implements Runnable {
    public final ScheduledCallback owner;

    public CancelableRunnableRunner(ScheduledCallback scheduledCallback) {
        this.owner = scheduledCallback;
    }

    @Override
    public final void run() {
        ScheduledCallback scheduledCallback = this.owner;
        CancellableTask task = scheduledCallback.task;
        // Only a caller that finds a non-null value removes the callbacks.
        if (task.pending.getAndSet(null) != null) {
            scheduledCallback.handler.removeCallbacks(task);
        }
    }
}
