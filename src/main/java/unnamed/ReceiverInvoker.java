/*
 * A three-argument callback bound to an ElementChannel receiver. It unwraps the element from p2
 * and passes it, with the context from p3, to the channel's onUndeliveredElement, then returns
 * UnitObject.INSTANCE.
 */
package unnamed;

public final class ReceiverInvoker extends FunctionReferenceBase implements TriFunction {

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Throwable throwable = (Throwable) p1;
        Object element = ((ValueUnwrapper) p2).value;
        CallContext context = (CallContext) p3;

        ElementHandler onUndeliveredElement = ((ElementChannel) receiver).onUndeliveredElement;
        element = ValueUnwrapper.unwrap(element);
        UndeliveredElements.deliverUndelivered(onUndeliveredElement, element, context);

        return UnitObject.INSTANCE;
    }

    /**
     * All six values are forwarded unchanged to FunctionReferenceBase.
     */
    public ReceiverInvoker(int p1, Object p2, Class p3, String p4, String p5, int p6) {
        super(p1, p2, p3, p4, p5, p6);
    }
}
