/*
 * Adapts a Runnable to Callable by running it and returning null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final Runnable task;

    public RunnableCallable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public final Object call() {
        task.run();
        return null;
    }
}
