/*
 * Process-wide executor, created lazily on the first getInstance call and backed by a fixed pool
 * of two threads from PoolThreadFactory.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedExecutor implements Executor {
	public static volatile SharedExecutor instance;

	public final ExecutorService pool = Executors.newFixedThreadPool(2, new PoolThreadFactory());

	public static Executor getInstance() {
		SharedExecutor result;
		SharedExecutor temp = instance;
		// The volatile read lets the fast path skip the lock, and the second read under the lock
		// stops two threads from creating separate pools.
		if (temp != null) return temp;
		synchronized (SharedExecutor.class) {
			result = instance;
			if (result == null) {
				result = new SharedExecutor();
				instance = result;
			}
		}
		return result;
	}

	@Override
	public final void execute(Runnable command) {
		this.pool.execute(command);
	}
}
