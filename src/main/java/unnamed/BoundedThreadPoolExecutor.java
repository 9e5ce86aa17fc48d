/*
 * ThreadPoolExecutor whose submit wraps each task in a PriorityFutureTask and returns that task as
 * its Future. setPoolSize sets the core and maximum sizes to one number. close shuts the pool down
 * and blocks until every task has finished, escalating to shutdownNow if the waiting thread is
 * interrupted.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public final void setPoolSize(int poolSize) {
        // Setting both sizes to the same value gives a fixed-size pool of poolSize threads.
        this.setCorePoolSize(poolSize);
        this.setMaximumPoolSize(poolSize);
    }

    @Override
    public final Future submit(Runnable runnable) {
        // The cast means any Runnable that is not a PriorityRunnable throws ClassCastException
        // here, before anything is queued.
        PriorityFutureTask task = new PriorityFutureTask((PriorityRunnable)runnable);
        this.execute(task);
        return task;
    }

    @Override
    public final void close() {
        if ((ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated = this.isTerminated();
        if (!terminated)
        {
            // shutdown refuses new tasks but lets queued and running tasks complete.
            this.shutdown();

            int shutdownNowCalled = 0;

            for (;;) {
                try {
                    // Waits in one-day slices and repeats until the pool reports termination.
                    terminated = this.awaitTermination((long) 1, TimeUnit.DAYS);
                    if (terminated) break;
                } catch (InterruptedException e) {
                    // Only the first interrupt triggers shutdownNow, which interrupts workers and
                    // drops queued tasks; later interrupts are absorbed and the wait simply
                    // continues.
                    if (shutdownNowCalled == 0) {
                        this.shutdownNow();
                        shutdownNowCalled = 1;
                    }
                }
            }

            if (shutdownNowCalled != 0) {
                // The caught InterruptedException cleared the thread's interrupt status, so it is
                // restored for the caller to see.
                Thread.currentThread().interrupt();
            }
        }
    }

    public BoundedThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue workQueue,
            ThreadFactory threadFactory) {

        super(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory);
    }
}
