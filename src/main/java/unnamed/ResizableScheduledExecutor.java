package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Scheduled executor whose pool is recreated after shutdown and whose core size can be adjusted.
 */
public final class ResizableScheduledExecutor implements Executor, ScheduledExecutorService, AutoCloseable {
    /**
     * Static, so every pool of every instance gets its threads from this one factory.
     */
    public static final ExecutorThreadFactory threadFactory = new ExecutorThreadFactory();
    public final Object lock = new Object();
    public ScheduledThreadPoolExecutor executor;

    public ResizableScheduledExecutor() {
        // Core size 1. Keep-alive 0 ms only affects threads above the core size, which can remain
        // after resizePool lowers it. Rejected tasks go to ExecutionRejectionLogger instead of the
        // default handler, which throws RejectedExecutionException.
        ScheduledThreadPoolExecutor newScheduledThreadPool = new ScheduledThreadPoolExecutor(1, threadFactory);
        newScheduledThreadPool.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
        newScheduledThreadPool.setRejectedExecutionHandler(new ExecutionRejectionLogger());
        this.executor = newScheduledThreadPool;
    }

    /**
     * This is the only place a shut-down pool is replaced. The new pool uses the same settings as
     * the constructor. The core size then follows the task count with a minimum of 1, e.g. 0 tasks
     * gives 1 and 4 tasks give 4.
     */
    public final void resizePool(ResizePolicy resizePolicy) {
        ThreadPoolExecutor current;
        synchronized (this.lock) {
            if (this.executor.isShutdown()) {
                ScheduledThreadPoolExecutor newScheduledThreadPool = new ScheduledThreadPoolExecutor(1, threadFactory);
                newScheduledThreadPool.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
                newScheduledThreadPool.setRejectedExecutionHandler(new ExecutionRejectionLogger());
                this.executor = newScheduledThreadPool;
            }
            current = this.executor;
        }
        // Runs outside the lock on the pool captured above. A pool swapped in later keeps its own
        // size.
        current.setCorePoolSize(Math.max(1, resizePolicy.getTasks().size()));
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        boolean awaitTermination;
        ScheduledThreadPoolExecutor current;
        synchronized (this.lock) {
            current = this.executor;
        }
        // The wait runs outside the lock on the pool captured above, so other methods of this
        // class are not blocked by it.
        awaitTermination = current.awaitTermination(timeout, timeUnit);
        return awaitTermination;
    }

    @Override
    public final void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            // Shuts down, then waits until terminated. The first interrupt escalates to
            // shutdownNow and later interrupts are only absorbed. The loop does not exit until the
            // pool terminates.
            boolean isTerminated = isTerminated();
            if (!isTerminated) {
                shutdown();
                boolean interrupted = false;
                while (!isTerminated) {
                    try {
                        isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restores the interrupt status that the waiting loop swallowed.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            // Every delegate call holds the lock, so none runs against a pool that resizePool is
            // replacing.
            this.executor.execute(runnable);
        }
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        List invokeAll;
        ScheduledThreadPoolExecutor current;
        synchronized (this.lock) {
            current = this.executor;
        }
        // Runs outside the lock on the pool captured above, so other calls are not blocked
        // while the tasks run.
        invokeAll = current.invokeAll(collection);
        return invokeAll;
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        Object invokeAny;
        synchronized (this.lock) {
            // The lock is held until a task completes, which blocks every other call for that
            // time.
            invokeAny = this.executor.invokeAny(collection);
        }
        return invokeAny;
    }

    @Override
    public final boolean isShutdown() {
        boolean isShutdown;
        synchronized (this.lock) {
            isShutdown = this.executor.isShutdown();
        }
        return isShutdown;
    }

    @Override
    public final boolean isTerminated() {
        boolean isTerminated;
        synchronized (this.lock) {
            isTerminated = this.executor.isTerminated();
        }
        return isTerminated;
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        ScheduledFuture schedule;
        synchronized (this.lock) {
            schedule = this.executor.schedule(runnable, delay, timeUnit);
        }
        return schedule;
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        ScheduledFuture scheduleAtFixedRate;
        synchronized (this.lock) {
            scheduleAtFixedRate = this.executor.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
        }
        return scheduleAtFixedRate;
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        ScheduledFuture scheduleWithFixedDelay;
        synchronized (this.lock) {
            scheduleWithFixedDelay = this.executor.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
        }
        return scheduleWithFixedDelay;
    }

    @Override
    public final void shutdown() {
        synchronized (this.lock) {
            // Until resizePool installs a new pool, new tasks go to the rejection handler.
            this.executor.shutdown();
        }
    }

    @Override
    public final List shutdownNow() {
        List<Runnable> shutdownNow;
        synchronized (this.lock) {
            // The lock is held only while the queue is drained, not while running tasks stop.
            shutdownNow = this.executor.shutdownNow();
        }
        return shutdownNow;
    }

    @Override
    public final Future submit(Callable callable) {
        Future submit;
        synchronized (this.lock) {
            submit = this.executor.submit(callable);
        }
        return submit;
    }

    @Override
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        List invokeAll;
        synchronized (this.lock) {
            // The lock is held for up to the timeout.
            invokeAll = this.executor.invokeAll(collection, timeout, timeUnit);
        }
        return invokeAll;
    }

    @Override
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        Object invokeAny;
        synchronized (this.lock) {
            // The lock is held for up to the timeout.
            invokeAny = this.executor.invokeAny(collection, timeout, timeUnit);
        }
        return invokeAny;
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        ScheduledFuture schedule;
        synchronized (this.lock) {
            schedule = this.executor.schedule(callable, delay, timeUnit);
        }
        return schedule;
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        Future submit;
        synchronized (this.lock) {
            submit = this.executor.submit(runnable, result);
        }
        return submit;
    }

    @Override
    public final Future submit(Runnable runnable) {
        Future submit;
        synchronized (this.lock) {
            submit = this.executor.submit(runnable);
        }
        return submit;
    }

}
