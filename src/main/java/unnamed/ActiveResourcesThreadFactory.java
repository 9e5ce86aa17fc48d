/*
 * Thread factory that wraps each task in a PriorityRunnable and gives every thread it creates the
 * name glide-active-resources.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ActiveResourcesThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "glide-active-resources");
    }
}
