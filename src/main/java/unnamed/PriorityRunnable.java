package unnamed;

/** Runnable wrapper that lowers the thread priority to background (10) before running the delegate. */
public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    public PriorityRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // The priority stays lowered after run() returns, so a pooled thread keeps running at
        // background priority.
        android.os.Process.setThreadPriority(10);
        this.delegate.run();
    }
}
