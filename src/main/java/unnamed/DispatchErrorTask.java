/*
 * Holds one error and its dispatcher so the error can reach the dispatcher's error listener later,
 * on whichever thread runs this task.
 */
package unnamed;

public final class DispatchErrorTask implements Runnable {
    public final ErrorInfo error;
    public final Dispatcher2 owner;

    public DispatchErrorTask(Dispatcher2 dispatcher2, ErrorInfo errorInfo) {
        this.owner = dispatcher2;
        this.error = errorInfo;
    }

    @Override
    public final void run() {
        ErrorInfo errorInfo = this.error;
        // The listener is looked up when the task runs, not when it is created.
        this.owner.errorListener.onError(errorInfo);
    }
}
