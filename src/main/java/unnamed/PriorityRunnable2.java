package unnamed;

public final class PriorityRunnable2 implements Runnable { // Runnable wrapper that sets the thread priority
    public final Runnable task;
    public PriorityRunnable2(Runnable task) {
        this.task = task;
    }
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        task.run();
    }
}
