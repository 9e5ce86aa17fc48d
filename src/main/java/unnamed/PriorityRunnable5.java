/*
 * Sets the current thread's Android priority to the given value and then runs the wrapped task.
 * The priority stays in place after the task ends.
 */
package unnamed;

public final class PriorityRunnable5 implements Runnable {
    public final Integer priority;
    public final Runnable task;

    public PriorityRunnable5(Integer num, Runnable runnable) {
        this.priority = num;
        this.task = runnable;
    }

    @Override
    public final void run() {
        Splitter2 splitter2 = ads_mobile_sdk.j21.a;
        android.os.Process.setThreadPriority(this.priority.intValue());
        this.task.run();
    }
}
