/*
 * Collects settings for a named thread pool and builds a ThreadPoolExecutor wrapped in a
 * ManagedExecutor. An unlimited builder uses a SynchronousQueue with zero core threads and no
 * thread cap. A bounded builder uses a PriorityBlockingQueue, and its thread count is set through
 * setThreadCount. The name must be set before build is called.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorBuilder {
    public final ThreadPolicy threadPolicy = ThreadPolicy.DEFAULT;
    public final boolean allowDefault;
    public int corePoolSize;
    public short keepAlive;
    public String name;
    public int maxPoolSize;
    public final ThreadCountState threadFactoryState = new ThreadCountState();
    public final boolean unlimited;

    public ExecutorBuilder(boolean allowDefault, boolean unlimited) {
        this.allowDefault = allowDefault;
        this.unlimited = unlimited;
        if (unlimited) {
            this.corePoolSize = 0;
            this.maxPoolSize = Integer.MAX_VALUE;
        }
    }

    public final ManagedExecutor build() {
        if (!TextUtils.isEmpty(this.name)) {
            NamedThreadFactory threadFactory = new NamedThreadFactory(this.threadFactoryState, this.name, this.threadPolicy, this.allowDefault);
            // A PriorityBlockingQueue is unbounded and always accepts tasks, so a bounded pool
            // never grows past corePoolSize. That is why setThreadCount sets core and max to the
            // same value. Queued tasks are kept in priority order.
            BlockingQueue synchronousQueue = this.unlimited
                    ? new SynchronousQueue()
                    : new PriorityBlockingQueue();

            int corePoolSize = this.corePoolSize;
            int maxPoolSize = this.maxPoolSize;
            long keepAliveMillis = this.keepAlive;

            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            ThreadPoolExecutor threadPoolExecutor =
                    new ThreadPoolExecutor(
                            corePoolSize, maxPoolSize, keepAliveMillis, timeUnit, synchronousQueue, threadFactory);
            // A nonzero keep-alive also lets core threads expire when idle. The zero case is
            // skipped because ThreadPoolExecutor rejects core timeout with a zero keep-alive.
            if (this.keepAlive != 0) {
                threadPoolExecutor.allowCoreThreadTimeOut(true);
            }
            return new ManagedExecutor(threadPoolExecutor);
        }
        // A null or empty name is reported through ArgumentFailures. null is returned only if that
        // call returns normally.
        ArgumentFailures.raise(this.name, "Name must be non-null and non-empty, but given: ");
        return null;
    }

    /**
     * Sets core and max together, so a bounded pool runs exactly i threads. On an unlimited
     * builder the call is reported through StateFailures instead.
     */
    public final void setThreadCount(int i) {
        if (!this.unlimited) {
            this.corePoolSize = i;
            this.maxPoolSize = i;
        } else {
            StateFailures.raise("Thread count cannot be configured on an unlimited source executor");
        }
    }
}
