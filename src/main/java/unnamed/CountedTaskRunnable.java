/*
 * Wraps a task counted in SharedTaskExecutor.activeTasks. A throwable from the task is logged at
 * SEVERE and rethrown, and whether or not the task fails, the shared count drops by one. Reaching
 * zero also nulls the static executor and delegate.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CountedTaskRunnable implements Runnable {
    public final Runnable task;

    public CountedTaskRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable th) {
            Logger logger = SharedTaskExecutor.LOGGER;
            logger.log(Level.SEVERE, "Task threw exception", th);
            throw th;
        } finally {
            // Shut the shared executor down once the last running task has finished.
            synchronized (SharedTaskExecutor.class) {
                if (--SharedTaskExecutor.activeTasks == 0) {
                    SharedTaskExecutor.executor.shutdown();
                    SharedTaskExecutor.executor = null;
                    SharedTaskExecutor.delegate = null;
                }
            }
        }
    }
}
