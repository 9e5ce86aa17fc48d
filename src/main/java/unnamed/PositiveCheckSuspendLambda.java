/*
 * Suspend lambda that takes an int and reports whether it is positive. invoke builds a fresh
 * instance through create, which copies the number into remaining, and then runs invokeSuspend.
 * invokeSuspend rethrows any failure result and returns remaining > 0, so 3 yields true and 0
 * yields false.
 */
package unnamed;

public final class PositiveCheckSuspendLambda extends AbstractSuspendLambda implements DataRequest {
    public int remaining;

    public PositiveCheckSuspendLambda(int arity, Continuation2 continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation) {
        PositiveCheckSuspendLambda lambdaInstance = new PositiveCheckSuspendLambda
                (2, continuation);
        lambdaInstance.remaining = ((Number) o).intValue();
        return lambdaInstance;
    }

    @Override
    public final Object invoke(Object int2, Object continuation) {
        return ((PositiveCheckSuspendLambda) create(((Number) int2).intValue(), (Continuation2) continuation)).invokeSuspend(UnitObject.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        return Boolean.valueOf(remaining > 0);
    }
}
