/*
 * Thread that drops itself to the lowest priority and then parks on its own monitor until it is
 * interrupted, after which run returns and the thread ends.
 */
package unnamed;

public final class IdleThread extends Thread {
    public IdleThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
            // Waits until the thread is interrupted
            try {
                while (true) {
                    // wait releases this monitor while parked. A notify only restarts the loop, so
                    // only an interrupt ends run.
                    wait();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
