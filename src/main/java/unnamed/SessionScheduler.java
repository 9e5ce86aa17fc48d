/*
 * Hands session work to a TaskExecutor instead of running it on the caller: starts go through a
 * StartSessionTask that receives this scheduler, updates through a SessionUpdateTask that receives
 * the repository directly.
 */
package unnamed;

public final class SessionScheduler {

    public final TaskRepository repository;
    public final TaskExecutor executor;

    public SessionScheduler(TaskRepository repository, TaskExecutor executor) {
        this.repository = repository;
        this.executor = executor;
    }

    public void scheduleStart(Session session, SessionCallback callback) {
        executor.execute(new StartSessionTask(this, session, callback));
    }

    public void scheduleUpdate(Session session, int step) {
        // The false argument is passed unchanged for every update scheduled here.
        executor.execute
                (
                        new SessionUpdateTask
                                (
                                        repository,
                                        session,
                                        false,
                                        step
                                )
                );
    }
}
