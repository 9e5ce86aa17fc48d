/*
 * Sets the running thread's priority to the stored value, then runs the wrapped task.
 */
package unnamed;

public final class PriorityRunnable3 implements Runnable{
    public final byte priority;
    public final Runnable task;
    public PriorityRunnable3(int priority,Runnable task) {
        // Narrowed to a byte, which covers Android's -20..19 thread priorities.
        this.priority = (byte)priority;
        this.task = task;
    }
    @Override
    public final void run(){
        android.os.Process.setThreadPriority(this.priority);
        this.task.run();
    }
}
