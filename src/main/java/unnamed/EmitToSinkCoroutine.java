/*
 * Two-argument suspend lambda that, when invoked with a ResultHolder and a continuation, emits the
 * captured payload and Long value through that holder and completes with the unit object.
 */
package unnamed;

public final class EmitToSinkCoroutine extends AbstractSuspendLambda implements DataRequest {
    public Object scope;
    public final EventPayload flow;
    public final Long value;

    public EmitToSinkCoroutine(final EventPayload flow, final Long value, final Continuation2 completion) {
        super(2, completion);
        this.flow = flow;
        this.value = value;
    }

    @Override
    public final Continuation2 create(final Object scope, final Continuation2 completion) {
        // A fresh instance per call keeps the captured payload and value but binds this call's
        // receiver, so one template serves many invocations.
        EmitToSinkCoroutine coroutine = new EmitToSinkCoroutine(flow, value, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        EmitToSinkCoroutine coroutine = (EmitToSinkCoroutine) create((ResultHolder) o, (Continuation2) o1);
        UnitObject unit = UnitObject.INSTANCE;
        // invokeSuspend finishes without suspending here, so its result is dropped and unit
        // returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineUtils.throwOnFailure(o);
        ((ResultHolder) this.scope).emit(this.flow, this.value);
        return UnitObject.INSTANCE;
    }
}
