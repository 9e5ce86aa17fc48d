/*
 * A suspend lambda that, when resumed, passes the task held by the captured TaskState to the
 * owner's handle method and returns the unit value. create builds a fresh instance bound to a new
 * completion, and invoke chains create then invokeSuspend, so each call runs on its own copy.
 */
package unnamed;

public final class ApplyConfigContinuation extends AbstractSuspendLambda implements DataRequest {
    public final ConfigOwner this$0;
    public final TaskState $state;

    public ApplyConfigContinuation(ConfigOwner owner, TaskState state, Continuation2 $completion) {
        super(2, $completion);
        this.this$0 = owner;
        this.$state = state;
    }

    @Override
    public final Object invokeSuspend(Object invoke$args) {
        // A resumption carrying a failure is rethrown here, before handle is reached.
        CoroutineUtils.throwOnFailure(invoke$args);

        this.this$0.handle(this.$state.task);

        return UnitObject.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new ApplyConfigContinuation(this.this$0, this.$state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ApplyConfigContinuation) this.create(p1, (Continuation2) p2)).invokeSuspend(UnitObject.INSTANCE);
    }
}
