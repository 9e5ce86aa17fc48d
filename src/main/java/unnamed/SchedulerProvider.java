/*
 * Provider that builds a new Scheduler on every get() from a TaskRunner, the main Handler held by
 * MainThreadGuard, and a config.
 */
package unnamed;

import android.os.Handler;

public final class SchedulerProvider implements ComponentProvider {
    public final TaskRunnerProvider taskRunnerProvider;
    public final SchedulerConfigProvider configProvider;

    @Override
    public final Scheduler get() {
        // The cast requires taskRunnerProvider to return a TaskRunner.
        TaskRunner taskRunner = (TaskRunner) taskRunnerProvider.get();
        Handler mainHandler = MainThreadGuard.mainHandler;
        // MainThreadGuard.mainHandler must already be set when get() runs, or this null check
        // fails.
        NullChecks.checkNotNull(mainHandler);
        SchedulerConfig config = configProvider.get();
        return new Scheduler(taskRunner, mainHandler, config);
    }

    public SchedulerProvider(TaskRunnerProvider taskRunnerProvider, SchedulerConfigProvider configProvider) {
        this.taskRunnerProvider = taskRunnerProvider;
        this.configProvider = configProvider;
    }
}
