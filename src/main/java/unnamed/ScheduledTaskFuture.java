/*
 * Future whose delay and ordering come from a task scheduled at construction through the given
 * Schedulable. That task receives a TaskContext wrapping this future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A future backed by a scheduled task; cancelling it also cancels the scheduled task. */
public final class ScheduledTaskFuture extends AbstractFuture implements ScheduledFuture {
    public final ScheduledFuture scheduledFuture;

    public ScheduledTaskFuture(Schedulable schedulable) {
        scheduledFuture = schedulable.schedule(new TaskContext(this));
    }

    @Override public final long getDelay(TimeUnit t) {
        return scheduledFuture.getDelay(t);
    }

    @Override public final int compareTo(Object o) {
        return scheduledFuture.compareTo((Delayed) o);
    }

    @Override public final void cancelInternal() {
        // The scheduled task is interrupted only when the stored value is a Cancellation whose
        // interrupted flag is set.
        scheduledFuture.cancel(value instanceof Cancellation && ((Cancellation) value).interrupted);
    }
}
