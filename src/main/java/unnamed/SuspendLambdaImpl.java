package unnamed;

/**
 * Continuation step that rethrows a failed result and otherwise returns it unchanged.
 */
public final class SuspendLambdaImpl extends Continuation2 {
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is thrown here; any other result is returned unchanged.
        ResultChecks.throwOnFailure(result);
        return result;
    }

    public SuspendLambdaImpl(CompletionContinuation completion, ContextProvider contextProvider) {
        super(completion, contextProvider);
    }
}
