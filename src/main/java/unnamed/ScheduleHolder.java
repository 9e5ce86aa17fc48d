/*
 * Each instance creates its own PoolDelegate around the shared TaskScheduler.
 */
package unnamed;

public final class ScheduleHolder {
    public final PoolDelegate scheduler = new PoolDelegate(TaskScheduler.shared);
}
