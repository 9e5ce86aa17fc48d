/*
 * Groups a ResultConsumer, a WorkerFormat and an ExecutorService in final fields set once by the
 * constructor. It does no work itself.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/** Dependencies bundled together with the executor they are used on. */
public final class WorkerDependencies {
    public final ResultConsumer primaryDependency;
    public final WorkerFormat secondaryDependency;
    public final ExecutorService executor;

    public WorkerDependencies(ResultConsumer dependency, WorkerFormat ownFormat, ExecutorService executor) {
        this.primaryDependency = dependency;
        this.secondaryDependency = ownFormat;
        this.executor = executor;
    }
}
