/*
 * Thread factory that gives every thread it makes the fixed name SplitCompatBackgroundThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class SplitCompatThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "SplitCompatBackgroundThread");
	}
}
