/*
 * Reports OperationResults.ERROR to the adapter with codes 24 and 3, then gives the same result to
 * the callback, in that order.
 */
package unnamed;

public final class ReportErrorRunnable implements Runnable {
    public final ResultReporter adapter;
    public final ResultCallback callback;

    public ReportErrorRunnable(ResultReporter adapter, ResultCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        OperationResult errorResult = OperationResults.ERROR;
        this.adapter.report(24, 3, errorResult);
        this.callback.onResult(errorResult);
    }
}
