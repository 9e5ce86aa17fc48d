/*
 * Runnable that forwards to its host's `runDelayed`, for posting that call to run later.
 */
package unnamed;

public final class DelayedWTask implements Runnable {
    public final TaskHost host;

    public DelayedWTask(TaskHost host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.host.runDelayed();
    }
}
