/*
 * Looks up the event's named backend in the scheduler's registry, lets it decorate the request,
 * and submits the decorated request to the scheduler's executor inside a StoreEventTask. Any
 * exception thrown while looking up, decorating or submitting is caught and logged, so run never
 * throws.
 */
package unnamed;

import java.util.logging.Logger;

public final class BackendEventRunnable implements Runnable {
    public final ComponentOptions scheduler;
    public final ContextKeyProvider event;
    public final Request2 payload;

    public BackendEventRunnable(ComponentOptions scheduler, ContextKeyProvider event, TransformCallback transformer, Request2 payload) {
        this.scheduler = scheduler;
        this.event = event;
        this.payload = payload;
    }

    @Override
    public void run() {
        ContextKeyProvider backendIdentifier = event;
        Request2 request = payload;

        String eventString = backendIdentifier.backendName;

        ComponentOptions scheduler = this.scheduler;
        Logger logger = ComponentOptions.LOGGER;

        try {
            // The lookup key is the event's backendName; on a miss nothing is scheduled and only a
            // warning is logged.
            EventBackend backend = scheduler.backendRegistry.get(eventString);
            if (backend == null) {
                String str = "Transport backend '" + eventString + "' is not registered";
                logger.warning(str);
                new IllegalArgumentException(str);
            } else {
                // The cast requires the registered backend to be an EventBackendImpl; any other
                // type raises ClassCastException, which the catch below logs.
                Request2 decorated = ((EventBackendImpl) backend).decorate(request);

                scheduler.executor.execute(
                        new StoreEventTask(scheduler, backendIdentifier, decorated)
                );
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
        }
    }
}
