/*
 * Thread factory that names threads lottie-<pool>-thread-<n>. Each factory instance takes the next
 * pool number from the static POOL_COUNTER and numbers its own threads from 1, so the second
 * thread of the first factory is lottie-1-thread-2.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
    public static final AtomicInteger POOL_COUNTER = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public LottieThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, otherwise the creating
        // thread's group.
        this.group = securityManager == null ? Thread.currentThread().getThreadGroup() : securityManager.getThreadGroup();
        StringBuilder sb = new StringBuilder("lottie-");
        sb.append(POOL_COUNTER.getAndIncrement());
        sb.append("-thread-");
        this.namePrefix = sb.toString();
    }

    @Override
	public final Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.namePrefix);
        sb.append(this.threadCount.getAndIncrement());
        // Stack size 0 leaves the stack size to the platform default; threads are made non-daemon
        // at priority 10, the maximum.
        Thread thread = new Thread(this.group, runnable, sb.toString(), 0);
        thread.setDaemon(false);
        thread.setPriority(10);
        return thread;
    }
}
