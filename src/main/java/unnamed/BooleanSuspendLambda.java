/*
 * Suspend lambda whose direct call and suspend body both yield Boolean.FALSE.
 */
package unnamed;

public final class BooleanSuspendLambda extends AbstractSuspendLambda implements ContextInvoker {
    public BooleanSuspendLambda(int arity, Continuation2 continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2) {
        return new BooleanSuspendLambda(1, continuation2);
    }

    @Override
    public final Object invoke(Object object) {
        ((BooleanSuspendLambda) this.create((Continuation2) object)).invokeSuspend(UnitObject.INSTANCE);
        return Boolean.FALSE;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failure result passed in goes to throwOnFailure before FALSE is returned.
        CoroutineUtils.throwOnFailure(object);
        return Boolean.FALSE;
    }
}
