/*
 * Runnable that passes one ShareTarget to each listener of a TaskRepository through
 * onResult(event, false), in list order.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {
	public final ShareTarget event;
	public final TaskRepository owner;

	public ListenerNotifier(TaskRepository taskRepository, ShareTarget shareTarget) {
		this.owner = taskRepository;
		this.event = shareTarget;
	}

	@Override
	public final void run() {
		ArrayList arrayList;
		TaskRepository taskRepository = this.owner;
		ShareTarget shareTarget = this.event;
		synchronized (taskRepository.lock) {
			// Copying under the lock and iterating outside it lets callbacks run without the lock,
			// and keeps list changes made during them out of this pass.
			arrayList = new ArrayList(taskRepository.listeners);
		}
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			((ResultCallback7) arrayList.get(i)).onResult(shareTarget, false);
		}
	}
}
