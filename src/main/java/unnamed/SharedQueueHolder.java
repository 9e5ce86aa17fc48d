/*
 * Static holder for a shared ArrayList and a lock object. ArrayList itself is unsynchronized, so
 * concurrent use needs outside locking, such as on lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Logger;

public abstract class SharedQueueHolder {

	static {
		Logger.getLogger(SharedQueueHolder.class.getName());
	}

	public static final ArrayList queue = new ArrayList();

	public static final Object lock = new Object();
}
