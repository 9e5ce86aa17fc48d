/*
 * Suspend lambda with no parameters. Each invoke builds a fresh instance tied to the given
 * continuation, runs its body with the unit value and returns false, whatever the body produced.
 */
package unnamed;

public final class CheckSuspendAction extends AbstractSuspendLambda implements ContextInvoker {

    public CheckSuspendAction(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override // unnamed.AbstractSuspendLambda
    public final Continuation2 create(Continuation2 continuation2) {
        // The new instance always gets arity 1, whatever number this instance was built with.
        return new CheckSuspendAction(1, continuation2);
    }

    @Override
    public final Object invoke(Object continuation) {
        ((CheckSuspendAction) create((Continuation2) continuation)).invokeSuspend(UnitObject.INSTANCE);
        return false;
    }
}
