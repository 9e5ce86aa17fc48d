/*
 * Relays each reported error to the dispatcher held by a DeferredStartTask, running a
 * DispatchErrorTask on that dispatcher's executor instead of on the reporting thread.
 */
package unnamed;

public final class ErrorForwarder implements ErrorListener {
    public final DeferredStartTask holder;

    public ErrorForwarder(DeferredStartTask deferredStartTask) {
        this.holder = deferredStartTask;
    }

    @Override // unnamed.ErrorListener
    public final void onError(ErrorInfo errorInfo) {
        Dispatcher2 dispatcher2 = this.holder.target;
        dispatcher2.executor.execute(new DispatchErrorTask(dispatcher2, errorInfo));
    }
}
