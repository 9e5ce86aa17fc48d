/*
 * Process-wide executor that runs submitted commands one at a time on a single worker thread made
 * by WorkerThreadFactory.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutor implements Executor {
    public static volatile SingleThreadExecutor instance;
    public final ExecutorService executor;

    public SingleThreadExecutor() {
        this.executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory());
    }

    /**
     * The volatile field lets the fast path skip the lock, and the second null check under the
     * class lock keeps two racing callers from creating two instances.
     */
    public static Executor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SingleThreadExecutor.class) {
            if (instance == null) {
                instance = new SingleThreadExecutor();
            }
        }
        return instance;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }
}
