/*
 * Function that processes a batch of UI events for the EventProcessor held as its receiver. It
 * walks the list in order. Each SimpleEvent's payload is dispatched right away, and each
 * AsyncEvent starts a coroutine job on the processor's scope in undispatched mode, so that job
 * begins running on the calling thread. Events of any other type are ignored, and the function
 * returns the unit object.
 */
package unnamed;

import java.util.List;

public final class EventHandlerFunction extends BaseFunctionReference implements ContextInvoker {
    @Override
    public final Object invoke(Object obj) {
        List<UiEvent> list = (List<UiEvent>) obj;
        EventProcessor processor = (EventProcessor) this.receiver;
        for (UiEvent event : list) {
            if (event instanceof SimpleEvent) {
                processor.dispatch(((SimpleEvent) event).payload);
            } else {
                if (event instanceof AsyncEvent) {
                    CoroutineLauncher.launchDefault(processor.scope, null, StartMode.UNDISPATCHED, new AsyncEventJob((AsyncEvent) event, null), 1);
                }
            }
        }
        return UnitObject.INSTANCE;
    }

    public EventHandlerFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
