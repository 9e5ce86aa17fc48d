/*
 * Wraps a WatchUpdateChecker so that its scheduleCheck call can run anywhere a Runnable is
 * accepted.
 */
package unnamed;

public final class ServiceTaskRunnable implements Runnable {
    public final WatchUpdateChecker owner;

    public ServiceTaskRunnable(WatchUpdateChecker watchUpdateChecker) {
        this.owner = watchUpdateChecker;
    }

    @Override 
    public final void run() {
        this.owner.scheduleCheck();
    }
}
