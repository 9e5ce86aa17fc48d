/*
 * Keeps a list of id, task and callback entries, with every access synchronized on one private
 * lock. register appends an entry, and notifyMatching triggers the given task once per equal
 * entry. cancelAll completes each callback with its id and null, triggers its task, then empties
 * the list. All triggers and completions run while the lock is held.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRegistry3 implements ListenerRegistry {
	public final ArrayList<ListenerEntry> listeners;
	public final Object lock;

	public ListenerRegistry3() {
		this.lock = new Object();
		this.listeners = new ArrayList<>();
	}

	@Override
	public final void notifyMatching(final Task2 listener) {
		synchronized (lock) {
			final int size = listeners.size();
			for (int i = 0; i < size; i++) {
				final ListenerEntry listenerEntry = listeners.get(i);
				// Compared by IntrinsicsKt.objectsEqual, so a task registered twice is triggered
				// twice.
				if (IntrinsicsKt.objectsEqual(listenerEntry.task, listener)) {
					listener.trigger();
				}
			}
		}
	}

	@Override
	public final void cancelAll() {
		synchronized (lock) {
			final int size = listeners.size();
			for (int i = 0; i < size; i++) {
				final ListenerEntry listenerEntry = listeners.get(i);
				listenerEntry.callback.complete(listenerEntry.id, null);
				listenerEntry.task.trigger();
			}
			// Cleared only after every entry has been completed and triggered.
			listeners.clear();
		}
	}

	@Override
	public final void register(final int id, final Task2 task2, final Cancelable callback) {
		synchronized (lock) {
			listeners.add(new ListenerEntry(id, task2, callback));
		}
	}
}
