/*
 * Fails the given completion with a MessageException named after the event; it never completes
 * normally.
 */
package unnamed;

public abstract class EventHelper {

    public static void postEvent(String eventName, DeferredCompletion deferredCompletion) {
        deferredCompletion.completeExceptionally(new MessageException(eventName));
    }
}
