/*
 * Stores the arguments of a fixed-delay schedule and, when schedule is called, submits the command
 * to the holder's executor wrapped together with the given task context.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedDelaySchedule implements Schedulable {
    public final TimeUnit unit;
    public final long period;
    public final long initialDelay;
    public final Runnable command;
    public final SchedulerHolder scheduler;

    public FixedDelaySchedule(SchedulerHolder scheduler, Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        this.scheduler = scheduler;
        command = runnable;
        this.initialDelay = initialDelay;
        period = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskContext taskContext) {
        SchedulerHolder scheduler = this.scheduler;
        // With a fixed delay, each run starts one period after the previous run ends, so a slow
        // run pushes the later ones back.
        return scheduler.executor.scheduleWithFixedDelay(new ScheduledTaskRunnable(scheduler, command, taskContext), initialDelay, period, unit);
    }
}
