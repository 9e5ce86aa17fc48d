/*
 * Casts its argument to InvokeArgument, failing on null or other types, then always throws
 * GoNoop(0).
 */
package unnamed;

public final class ThrowingFunction2 implements ContextInvoker {
    @Override
    public final Object invoke(Object argument) {
        ((InvokeArgument) argument).getClass();
        throw new GoNoop(0);
    }
}
