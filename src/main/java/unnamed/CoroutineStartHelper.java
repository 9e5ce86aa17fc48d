package unnamed;

public abstract class CoroutineStartHelper {
    public static final Object runUndispatched(CoroutineScopeJob coroutine, boolean z, Object obj, DataRequest block) {
        try {
            Object invoke;
            try {
                // Lets the checked dispatch exception be caught below
                if (false) {
                    throw (CoroutineDispatchException) null;
                }
                if (block == null) {
                    invoke = CoroutineIntrinsics.invokeNonGenerated(block, obj, coroutine);
                } else {
                    FunctionArity.check(2, block);
                    invoke = block.invoke(obj, coroutine);
                }
            } catch (CoroutineDispatchException e2) {
                Throwable cause = e2.cause;
                coroutine.completeWithException(new FailureResult2(cause, false));
                throw cause;
            } catch (Throwable e) {
                invoke = new FailureResult2(e, false);
            }
            if (invoke == CoroutineState.COROUTINE_SUSPENDED) {
                return CoroutineState.COROUTINE_SUSPENDED;
            } else {
                Object obj2 = coroutine.tryComplete(invoke);
                if (obj2 == JobStates.WAITING) {
                    return CoroutineState.COROUTINE_SUSPENDED;
                }
                coroutine.afterUndispatchedCompletion();
                if (obj2 instanceof FailureResult2) {
                    if (!z) {
                        Throwable th = ((FailureResult2) obj2).exception;
                        if ((th instanceof CoroutineTimeoutException) && ((CoroutineTimeoutException) th).coroutine == coroutine) {
                            if (invoke instanceof FailureResult2) {
                                throw ((FailureResult2) invoke).exception;
                            }
                            return invoke;
                        }
                    }
                    throw ((FailureResult2) obj2).exception;
                }
                invoke = JobStates.unbox(obj2);
                return invoke;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
