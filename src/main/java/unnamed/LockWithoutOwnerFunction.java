/*
 * Function reference for lockWithoutOwner taking two arguments, a CleanupHandler and a
 * continuation. invoke calls lock on the handler and maps any completed result to Unit. If lock
 * suspends, COROUTINE_SUSPENDED is returned unchanged so the caller suspends as well.
 */
package unnamed;

public final class LockWithoutOwnerFunction extends BaseFunctionReference implements DataRequest {
    public static final LockWithoutOwnerFunction LOCK_WITHOUT_OWNER = new LockWithoutOwnerFunction(2, SyncFunctions.class, "lockWithoutOwner", "lockWithoutOwner(Lkotlinx/coroutines/sync/Mutex;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result = ((CleanupHandler) obj).lock((Continuation2) obj2);
        UnitObject unitObject = UnitObject.INSTANCE;
        return result != CoroutineState.COROUTINE_SUSPENDED ? unitObject : result;
    }

    public LockWithoutOwnerFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
