/*
 * Holds the arguments for a fixed-rate schedule and applies them when schedule is called with a
 * TaskContext. Each call wraps the task, holder and context in a new ScheduledTaskRunnable and
 * hands it to the holder's executor, returning the resulting future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskSchedule implements Schedulable {
    public final SchedulerHolder holder;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduledTaskSchedule(SchedulerHolder schedulerHolder, Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        this.holder = schedulerHolder;
        this.task = runnable;
        this.initialDelay = j;
        this.period = j2;
        this.unit = timeUnit;
    }

    @Override
    // unnamed.Schedulable
    public final ScheduledFuture schedule(TaskContext taskContext) {
        SchedulerHolder schedulerHolder = this.holder;
        return schedulerHolder.executor.scheduleAtFixedRate(new ScheduledTaskRunnable(schedulerHolder, this.task, taskContext), this.initialDelay, this.period, this.unit);
    }
}
