/*
 * A suspend predicate that is true only for a SuccessStatus event whose level is at or below the
 * captured event's level. invoke builds a fresh instance through create and runs invokeSuspend on
 * it. For example, with a captured level of 2, a SuccessStatus at level 1 gives true and one at
 * level 3 gives false.
 */
package unnamed;

public final class StatusFilterLambda extends AbstractSuspendLambda implements DataRequest {
    public Object value;
    public final StatusEvent param;

    public StatusFilterLambda(StatusEvent param, Continuation2 continuation) {
        // 2 is the lambda's arity: the event and the continuation.
        super(2, continuation);
        this.param = param;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        StatusFilterLambda instance = new StatusFilterLambda(this.param, continuation);
        // The event argument is kept here, and invokeSuspend reads it back.
        instance.value = obj;
        return instance;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusFilterLambda) create((StatusEvent) obj, (Continuation2) obj2)).invokeSuspend(UnitObject.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj carries a failure result.
        CoroutineUtils.throwOnFailure(obj);
        StatusEvent es = (StatusEvent) this.value;
        if ((es instanceof SuccessStatus) && es.level <= this.param.level) {
            return true;
        }
        return false;
    }
}
