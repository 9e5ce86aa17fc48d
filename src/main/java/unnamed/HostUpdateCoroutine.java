package unnamed;

public final class HostUpdateCoroutine extends AbstractSuspendLambda implements DataRequest {
    public final StateCallback $host;

    public HostUpdateCoroutine(StateCallback stateCallback, Continuation2 continuation) {
        // The 2 is the arity of invoke(scope, continuation).
        super(2, continuation);
        this.$host = stateCallback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new HostUpdateCoroutine(this.$host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs on a fresh instance and calls invokeSuspend directly. The body never suspends, so
        // Unit is always returned.
        HostUpdateCoroutine coroutine = (HostUpdateCoroutine) create(scope, (Continuation2) continuation);
        UnitObject unitObject = UnitObject.INSTANCE;
        coroutine.invokeSuspend(unitObject);
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure.
        CoroutineUtils.throwOnFailure(result);
        int i = StateCallback.VERSION;
        this.$host.setActive(true);
        return UnitObject.INSTANCE;
    }
}
