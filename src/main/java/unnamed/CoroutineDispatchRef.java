/*
 * Adapts an event handler, held as the reference's bound receiver, into a three-argument call that
 * takes an event, a value provider and a continuation. The call sends start, data, buffer and
 * error events to the handler method for that event type, and only the start handler gets the
 * provider. A result passes back unchanged only when it is the suspension marker.
 */
package unnamed;

public final class CoroutineDispatchRef extends BaseFunctionReference implements TriFunction {
    public CoroutineDispatchRef(final int arity, final Object boundReceiver, final Class owner, final String name, final String signature, final int flags) {
        super(arity, boundReceiver, owner, name, signature, flags);
    }

    // Dispatches the event to the matching handler; any non-suspended result becomes Unit.
    @Override
    public final Object invoke(final Object eventArg, final Object providerArg, final Object continuationArg) {
        final BaseFunctionReference baseFunctionReference = this;
        // The handler is read from the inherited receiver field, and a receiver of any other type
        // fails this cast with ClassCastException.
        final EventHandler2 eventHandler2 = (EventHandler2)baseFunctionReference.receiver;
        final Event2 event2 = (Event2)eventArg;
        final ValueProvider valueProvider = (ValueProvider)providerArg;
        final Continuation2 continuation = (Continuation2)continuationArg;
        Object result;
        if (event2 instanceof StartEvent) {
            result = eventHandler2.onStart((StartEvent)event2, valueProvider, continuation);
            if (result != CoroutineState.COROUTINE_SUSPENDED) {
                result = UnitObject.INSTANCE;
            }
        }
        else if (event2 instanceof DataEvent) {
            result = eventHandler2.onData((DataEvent)event2, continuation);
            if (result != CoroutineState.COROUTINE_SUSPENDED) {
                result = UnitObject.INSTANCE;
            }
        }
        else if (event2 instanceof Buffer3) {
            result = eventHandler2.onBuffer((Buffer3)event2, continuation);
            if (result != CoroutineState.COROUTINE_SUSPENDED) {
                result = UnitObject.INSTANCE;
            }
        }
        else {
            // An event of any other type goes to Assertions2.fail, and the method returns null
            // after that call.
            if (!(event2 instanceof ErrorEvent)) {
                eventHandler2.getClass();
                Assertions2.fail();
                return null;
            }
            result = eventHandler2.onError((ErrorEvent)event2, continuation);
            if (result != CoroutineState.COROUTINE_SUSPENDED) {
                result = UnitObject.INSTANCE;
            }
        }
        // Passing the suspension marker through lets the caller tell a suspended call from a
        // finished one.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitObject.INSTANCE;
    }
}
