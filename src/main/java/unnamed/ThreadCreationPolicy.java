/*
 * ThreadFactory that wraps each submitted Runnable in a new PriorityThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadCreationPolicy implements ThreadFactory {

    public ThreadCreationPolicy() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable);
    }
}
