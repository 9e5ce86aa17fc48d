/*
 * Deferred fixed-rate schedule. resolve wraps the task in a CompletingRunnable tied to the given
 * completer and hands it to the delegating scheduler's ScheduledExecutorService, using the stored
 * initial delay, period and unit.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedRateScheduler implements FutureResolver {
    public final DelegatingScheduler scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public FixedRateScheduler(DelegatingScheduler scheduler, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        this.scheduler = scheduler;
        this.task = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture resolve(FutureCompleter completer) {
        DelegatingScheduler delegatingScheduler = this.scheduler;
        // Each resolve call starts a new repeating schedule and returns that schedule's
        // ScheduledFuture.
        return delegatingScheduler.scheduledExecutor.scheduleAtFixedRate(new CompletingRunnable(delegatingScheduler, this.task, completer), this.initialDelay, this.period, this.unit);
    }
}
