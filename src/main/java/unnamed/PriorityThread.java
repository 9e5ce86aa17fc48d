/*
 * Thread that sets its own Android priority to 9 before running the given runnable.
 */
package unnamed;

public final class PriorityThread extends Thread {
    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(9);
        super.run();
    }
}
