/*
 * Result callback that completes a ContinuationHolder. An error is wrapped in Failure and a result
 * is passed as is. Either happens only while the holder's state is still a State instance.
 */
package unnamed;

public final class ContinuationResultCallback implements ResultCallback5 {
    public final ContinuationHolder continuation;

    public ContinuationResultCallback(ContinuationHolder continuationHolder) {
        this.continuation = continuationHolder;
    }

    @Override // unnamed.ResultCallback5
    public final void onError(Object obj) {
        MessageException4 messageException4 = (MessageException4) obj;
        // getClass() makes a null argument throw NullPointerException before the continuation is
        // touched.
        messageException4.getClass();
        ContinuationHolder continuationHolder = this.continuation;
        // In any other state the error is dropped without resuming.
        if (continuationHolder.getState() instanceof State) {
            continuationHolder.resumeWith(new Failure(messageException4));
        }
    }

    @Override // unnamed.ResultCallback5
    public final void onResult(Object obj) {
        DependencyHolder2 dependencyHolder2 = (DependencyHolder2) obj;
        dependencyHolder2.getClass();
        ContinuationHolder continuationHolder = this.continuation;
        if (continuationHolder.getState() instanceof State) {
            continuationHolder.resumeWith(dependencyHolder2);
        }
    }
}
