/*
 * Creates named PriorityThreads for Glide executors. Each runnable is wrapped in a WrappedRunnable
 * that holds this factory, so it can reach the policy, the callback and the daemon flag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final ThreadCreationPolicy policy;
    public final String name;
    public final ThreadErrorHandler callback;
    public final boolean daemon;
    /**
     * Shared counter that gives each thread a unique suffix, even when threads are created
     * concurrently.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public GlideThreadFactory(ThreadCreationPolicy policy, String name, ThreadErrorHandler callback, boolean daemon) {
        this.policy = policy;
        this.name = name;
        this.callback = callback;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        WrappedRunnable factory = new WrappedRunnable(this, runnable);

        // Throws NullPointerException if no policy was given.
        policy.getClass();
        Thread thread = new PriorityThread(factory);
        // For name "disk", the first two threads are named glide-disk-thread-0 and
        // glide-disk-thread-1.
        thread.setName("glide-" + name + "-thread-" + threadCount.getAndIncrement());
        return thread;
    }

}
