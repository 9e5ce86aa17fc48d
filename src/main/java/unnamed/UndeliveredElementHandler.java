/*
 * Function reference called with a cause, an element and a coroutine context. It hands the element
 * and context to the receiving channel's undelivered-element callback and returns Unit, ignoring
 * the cause.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class UndeliveredElementHandler extends BaseFunctionReference implements TriFunction {
    public UndeliveredElementHandler(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable cause = (Throwable) obj;
        CoroutineContext coroutineContext = (CoroutineContext) obj3;
        ContextInvoker contextInvoker = ((ReceiveChannel) this.receiver).onUndeliveredElement;
        contextInvoker.getClass();
        UndeliveredElements.deliverUndelivered(contextInvoker, obj2, coroutineContext);
        return UnitObject.INSTANCE;
    }
}
