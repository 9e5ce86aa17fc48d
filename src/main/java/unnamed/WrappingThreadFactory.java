/*
 * Creates threads that run each task wrapped in a WrappedRunnable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class WrappingThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new WrappedRunnable(r));
    }
}
