/*
 * Builds the executors for background work and for callbacks from one default dispatcher, plus a
 * fresh clock, event bus and registry for each instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public final Executor backgroundExecutor;
    public final Executor callbackExecutor;

    public final WorkDispatcher dispatcher;
    public final Clock clock;
    public final EventBus eventBus;
    public final Registry registry;

    public TaskExecutors(ConfigBuilder builder) {
        this.dispatcher = Constants.defaultValue;
        Executor executor;
        // Workers are the core count minus one, capped at 4 and at least 1: 8 cores give 4, 3
        // cores give 2, and 1 core gives 1.
        int coresMinusOne = Runtime.getRuntime().availableProcessors() - 1;
        int limitedCores = Math.min(coresMinusOne, 4);
        int workers = Math.max(1, limitedCores);
        ParallelDispatcher scope = this.dispatcher.limitParallelism(workers, null);
        ExecutorDispatcher executorDispatcher = null;
        if (scope instanceof ExecutorDispatcher) {
            executorDispatcher = (ExecutorDispatcher) scope;
        }
        // The limited dispatcher's own executor is reused when it has one; otherwise the
        // dispatcher is wrapped.
        if (executorDispatcher == null || (executor = executorDispatcher.getExecutor()) == null) {
            executor = new DispatcherExecutor(scope);
        }
        this.backgroundExecutor = executor;
        Executor callback = this.dispatcher.getExecutor();
        if (callback == null) {
            callback = new DispatcherExecutor(this.dispatcher);
        }
        this.callbackExecutor = callback;
        this.clock = new Clock();
        this.eventBus = new EventBus();
        this.registry = new Registry();
    }
}
