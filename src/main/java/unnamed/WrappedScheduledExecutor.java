package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every task is wrapped before it reaches the delegate. Callers get a ScheduledFutureHandle that
 * pairs the wrapper with the delegate's future.
 */
public final class WrappedScheduledExecutor extends DelegatingExecutorService implements ScheduledExecutorService {
    public final ScheduledExecutorService delegate;

    public WrappedScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // Executors.callable adapts the Runnable with a null result. This lets it share the
        // CallableTask path with the Callable overload, and its future yields null.
        CallableTask callableTask = new CallableTask(Executors.callable(command, (Object) null));
        ScheduledFuture schedule = this.delegate.schedule(callableTask, delay, unit);
        return new ScheduledFutureHandle(callableTask, schedule);
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Periodic tasks stay Runnable wrappers because their repeated runs produce no result.
        RunnableTask runnableTask = new RunnableTask(command);
        ScheduledFuture scheduleAtFixedRate = this.delegate.scheduleAtFixedRate(runnableTask, initialDelay, period, unit);
        return new ScheduledFutureHandle(runnableTask, scheduleAtFixedRate);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        RunnableTask runnableTask = new RunnableTask(command);
        ScheduledFuture scheduleWithFixedDelay = this.delegate.scheduleWithFixedDelay(runnableTask, initialDelay, delay, unit);
        return new ScheduledFutureHandle(runnableTask, scheduleWithFixedDelay);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        CallableTask callableTask = new CallableTask(callable);
        ScheduledFuture schedule = this.delegate.schedule(callableTask, delay, unit);
        return new ScheduledFutureHandle(callableTask, schedule);
    }
}
