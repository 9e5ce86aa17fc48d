/*
 * Runnable that delivers the tracker's current state to each listener in a captured list, in list
 * order.
 */
package unnamed;

import java.util.List;

public final class ListenerNotifyTask2 implements Runnable {
    public final List listeners;
    public final BroadcastStateTracker source;

    public ListenerNotifyTask2(List listeners, BroadcastStateTracker source) {
        this.listeners = listeners;
        this.source = source;
    }

    @Override
    public final void run() {
        for (Listener2 listener : (List<Listener2>) this.listeners) {
            // The state is read from the source for every listener at run time, not captured when
            // the task was built.
            listener.onStateChanged(this.source.state);
        }
    }
}
