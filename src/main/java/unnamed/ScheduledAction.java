/*
 * Holds one registered action: its key, success and cancel callbacks, receiver, dispatcher and
 * optional transform, plus an index and a handle assigned later. invokeTransform applies the
 * transform to the receiver, and dispose releases whatever handle is stored.
 */
package unnamed;

public final class ScheduledAction {
    public final TriFunction onCancel;
    public final TriFunction onSuccess;
    public final TransformScope parent;
    public final TransformFunction transform;
    public final Object key;
    public final Object receiver;
    public final AbstractSuspendLambda dispatcher;
    /**
     * Starts at -1 and is passed to ResumableHandle.cancel in dispose.
     */
    public int index;
    /**
     * May hold a ResumableHandle, a Disposable, or any other object, which dispose ignores.
     */
    public Object handle;

    public ScheduledAction(TransformScope transformScope, Object key, TriFunction onSuccess, TriFunction onCancel, Object obj, AbstractSuspendLambda dispatcher, TransformFunction transform) {
        this.parent = transformScope;
        this.key = key;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.receiver = obj;
        this.dispatcher = dispatcher;
        this.transform = transform;
        this.index = -1;
    }

    /**
     * Returns null when no transform was supplied.
     */
    public final TriFunction invokeTransform(TransformScope transformScope, Object obj) {
        TransformFunction transformFunction = this.transform;
        if (transformFunction != null) {
            return (TriFunction) transformFunction.invoke(transformScope, this.receiver, obj);
        }
        return null;
    }

    public final void dispose() {
        Object obj = this.handle;
        // A ResumableHandle is cancelled with the index and the parent's context and is not also
        // disposed.
        if (obj instanceof ResumableHandle) {
            ((ResumableHandle) obj).cancel(this.index, this.parent.context);
            return;
        }
        Disposable disposable = (Disposable) (!(obj instanceof Disposable) ? null : obj);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
