/*
 * Completion handler for one pending request. It removes its key from the shared
 * PendingRequestRegistry.pending map, sets its completed flag, and calls
 * PendingRequestRegistry.onIdle when the map is empty afterwards.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingRequestCallback implements ResultListener {
	public final AtomicBoolean completed;
	public final String key;

	public PendingRequestCallback(String str, AtomicBoolean atomicBoolean) {
		this.key = str;
		this.completed = atomicBoolean;
	}

	@Override
	public final void onResult(Object obj) {
		Throwable error = (Throwable) obj;
		HashMap hashMap = PendingRequestRegistry.pending;
		hashMap.remove(this.key);
		this.completed.set(true);
		if (hashMap.size() == 0) {
			PendingRequestRegistry.onIdle();
		}
	}
}
