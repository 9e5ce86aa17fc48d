/*
 * Holds state for session transitions: a synchronized set of pending sessions, an active flag,
 * callbacks, and a timeout task posted through a main-looper handler.
 */
package unnamed;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SessionTransitionController {
	public static final TagLogger LOGGER = new TagLogger("SessionTransController", null);

	public final ServiceHost host;
	public final MainHandler handler;
	public final TimeoutTask timeoutTask;
	public final Set pendingSessions;
	public boolean active;
	public SessionCallbacks sessionCallbacks;

	public SessionTransitionController(ServiceHost host) {
		// Collections.synchronizedSet makes single calls atomic, but iterating the set still needs
		// manual locking on it.
		this.pendingSessions = Collections.synchronizedSet(new HashSet());
		this.host = host;
		this.handler = new MainHandler(Looper.getMainLooper());
		this.timeoutTask = new TimeoutTask(this);
	}

	public void cancelTimeout() {
		// Removes only pending posts of timeoutTask; a run already in progress is not stopped.
		handler.removeCallbacks(timeoutTask);
	}
}
