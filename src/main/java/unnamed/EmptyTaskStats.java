/*
 * Supplies a TaskStatsSource with no data: both task lists and both UI-thread time totals return
 * null, so callers must handle null rather than an empty list or zero.
 */
package unnamed;

import java.util.List;

public final class EmptyTaskStats implements TaskStatsSource {
    @Override
    public final List getRecentTasks() {
        return null;
    }

    @Override
    public final List getTaskHistory() {
        return null;
    }

    @Override
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public final Long getTotalTimeInUiThreadMillis() {
        return null;
    }
}
