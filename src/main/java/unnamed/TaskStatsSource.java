/*
 * Interface with four getters: two return lists and two return boxed Long values named in
 * milliseconds.
 */
package unnamed;

import java.util.List;

public interface TaskStatsSource {
    List getRecentTasks();

    List getTaskHistory();

    Long getMaxTimePerTaskInUiThreadMillis();

    Long getTotalTimeInUiThreadMillis();
}
