/*
 * Runnable that calls refreshProviders on the given RouteProviderWatcher, on whichever thread runs
 * it.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final RouteProviderWatcher task;

    public TaskRunnable(RouteProviderWatcher RouteProviderWatcher) {
        this.task = RouteProviderWatcher;
    }

    public final void run() {
        this.task.refreshProviders();
    }
}
