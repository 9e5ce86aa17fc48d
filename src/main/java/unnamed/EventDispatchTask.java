/*
 * Runnable delivering one event to the EventListener stored as a map entry's key.
 */
package unnamed;

import java.util.Map;

public final class EventDispatchTask implements Runnable {
	public final Map.Entry entry;
	public final Event event;

	public EventDispatchTask(Map.Entry entry, Event event) {
		this.entry = entry;
		this.event = event;
	}

	@Override
	public final void run() {
		((EventListener) entry.getKey()).onEvent(event);
	}
}
