/*
 * Wraps a task so the executor's thread-local flag reads TRUE on this thread while the task runs.
 */
package unnamed;

public final class FlaggedRunnable implements Runnable {

    public final FlaggingExecutor executor;
    public final Runnable task;

    public FlaggedRunnable(FlaggingExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.task = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        ThreadLocal threadLocal = this.executor.runningFlag;
        threadLocal.set(Boolean.TRUE);
        try {
            runnable.run();
        } finally {
            // The flag is removed in finally, so it is cleared even when the task throws and does
            // not leak to later tasks on a pooled thread.
            threadLocal.remove();
        }
    }
}
