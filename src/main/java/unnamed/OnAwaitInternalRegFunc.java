/*
 * A singleton three-argument function reference that registers an await with a select. If the
 * job's state is already finished, the result goes straight into the TransformScope. Otherwise the
 * job is started and a completion handler, FutureCompleter, is attached to fill the scope later.
 * The third argument is not used.
 */
package unnamed;

public final class OnAwaitInternalRegFunc extends FunctionReferenceBase implements TernaryFunction {
    public static final OnAwaitInternalRegFunc INSTANCE = new OnAwaitInternalRegFunc(3, ContinuationReceiver.class, "onAwaitInternalRegFunc", "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public OnAwaitInternalRegFunc(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContinuationReceiver continuationReceiver = (ContinuationReceiver) obj;
        TransformScope transformScope = (TransformScope) obj2;
        while (true) {
            Object state = continuationReceiver.getState();
            if (!(state instanceof Incomplete)) {
                // A failure state is stored as is, so the failure is kept. Any other finished
                // state is unboxed to its plain value first.
                transformScope.result = !(state instanceof FailureResult2) ? JobStateUtils.unboxState(state) : state;
                return UnitObject.INSTANCE;
            }
            // Try again when the state could not be started
            if (continuationReceiver.startInternal(state) < 0) {
                continue;
            }
            // The handle returned by invokeOnCompletion is stored on the scope, next to where the
            // result will later be written.
            transformScope.disposableHandle = JobUtils.invokeOnCompletion(continuationReceiver, true, new FutureCompleter(continuationReceiver, transformScope));
            return UnitObject.INSTANCE;
        }
    }
}
