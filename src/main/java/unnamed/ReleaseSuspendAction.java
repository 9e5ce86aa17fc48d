package unnamed;

/**
 * Suspend body that tells the wrapper's callback the wrapper was released.
 */
public final class ReleaseSuspendAction extends AbstractSuspendLambda implements DataRequest {
    public final CameraResultWrapper target;

    public ReleaseSuspendAction(CameraResultWrapper wrapper, Continuation2 continuation) {
        super(2, continuation);
        this.target = wrapper;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ReleaseSuspendAction(this.target, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call creates a fresh copy bound to the given continuation, runs it at once, and
        // returns the unit value.
        ReleaseSuspendAction action = (ReleaseSuspendAction) create((ScopeHandle) obj, (Continuation2) obj2);
        UnitObject unitObject = UnitObject.INSTANCE;
        action.invokeSuspend(unitObject);
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        CameraResultWrapper wrapper = this.target;
        // If the target or its callback is null, the body does nothing.
        if (wrapper != null) {
            ResultWrapperCallback callback = wrapper.callback;
            if (callback != null) {
                callback.onReleased(wrapper);
            }
        }
        return UnitObject.INSTANCE;
    }
}
