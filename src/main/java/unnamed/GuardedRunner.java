package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the guarded task and clears its flag afterwards, even if the task fails.
 */
public final class GuardedRunner implements Runnable {
	public final GuardedRunnable guarded;

	public GuardedRunner(final GuardedRunnable guarded) {
		this.guarded = guarded;
	}

	@Override
	public void run() {
		AtomicBoolean guard = this.guarded.running;
		try {
			this.guarded.task.run();
		} finally {
			// Cleared in finally, so a throwing task still resets the flag; the exception still
			// propagates.
			guard.set(false);
		}
	}
}
