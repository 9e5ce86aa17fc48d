/*
 * Wraps a Runnable as a ScheduledTask built from a time value, running the wrapped task when run.
 */
package unnamed;

public final class DelayedRunnable extends ScheduledTask {
    public final Runnable task;

    public DelayedRunnable(Runnable runnable, long time) {
        super(time);
        this.task = runnable;
    }

    @Override
    public final void run() {
        task.run();
    }

    @Override
    public final String toString() {
        // The description is the base text followed by the task's own toString.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(task);
        return sb.toString();
    }
}
