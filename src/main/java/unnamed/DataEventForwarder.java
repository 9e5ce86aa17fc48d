/*
 * Turns each wearable message event into a TaskResult, converting its payload with
 * EventDataConverter and keeping its extra value, then delivers it through the dispatcher.
 */
package unnamed;

public final class DataEventForwarder extends ListenerDispatcher {
    @Override
    public final void onWearableEvent(MessageEvent messageEvent) {
        deliver(new TaskResult(EventDataConverter.convert(messageEvent.payload), messageEvent.extra));
    }

    public DataEventForwarder(ResultListener resultListener) {
        super(resultListener);
    }
}
