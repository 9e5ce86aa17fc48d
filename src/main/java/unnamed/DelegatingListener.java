/*
 * Forwards each event to whatever handler is in delegate at that moment, and drops the event when
 * none is set.
 */
package unnamed;

public final class DelegatingListener implements EventCallback {
    public EventHandler delegate;

    @Override
    public final void onEvent(Event event) {
        EventHandler collector = this.delegate;
        if (collector != null) {
            collector.handle(event);
        }
    }
}
