/*
 * Relays start and stop to per-session observers: notifyStarted hands each SessionEntry stored as
 * a value in sessions to that entry's own observer's register, and notifyStopped hands it to
 * unregister. Map keys are ignored. The sessions field must be assigned before either call.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * SessionHandlerBase that forwards start and stop to the observer of every session entry it holds.
 */
public final class ActiveSessionDispatcher extends SessionHandlerBase {
    public SessionMap sessions;

    @Override
    public final void notifyStarted() {
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            SessionEntry session = (SessionEntry) ((Map.Entry) iterator.next()).getValue();
            SessionObserver observer = session.observer;
            observer.register(session);
        }
    }

    @Override
    public final void notifyStopped() {
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            SessionEntry session = (SessionEntry) ((Map.Entry) iterator.next()).getValue();
            SessionObserver observer = session.observer;
            observer.unregister(session);
        }
    }
}
