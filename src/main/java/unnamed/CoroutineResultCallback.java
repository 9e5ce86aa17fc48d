/*
 * Completion handler for a capture request. For a CaptureException with reason 3 it relaunches the
 * capture coroutine on the session's coroutine scope. For any other outcome it settles the
 * request's deferred result.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineResultCallback implements ContextInvoker {
    public final CaptureSession scope;
    public final ValueProvider valueProvider;
    public final CaptureRequest2 job;
    public final CoroutineBlock block;

    public CoroutineResultCallback(CaptureSession captureSession, ValueProvider valueProvider, CaptureRequest2 captureRequest, CoroutineBlock coroutineBlock) {
        this.scope = captureSession;
        this.valueProvider = valueProvider;
        this.job = captureRequest;
        this.block = coroutineBlock;
    }

    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        CaptureSession cameraGraph = this.scope;
        CaptureRequest2 request = this.job;
        // Any other throwable, or none, settles the request here. Reason 3 alone starts another
        // attempt with the same block and request.
        if (!(th instanceof CaptureException) || ((CaptureException) th).reason != 3) {
            DeferredResult result = request.result;
            if (th != null) {
                // Cancellation is propagated as cancellation rather than failure, so code awaiting
                // the result sees it as a cancellation.
                if (th instanceof CancellationException) {
                    result.cancel((CancellationException) th);
                } else {
                    result.completeExceptionally(th);
                }
            } else {
                // A null throwable means success, and only then is the value read from the
                // provider.
                result.complete(this.valueProvider.getValue());
            }
        } else {
            CoroutineLauncher.launch(cameraGraph.environment.coroutineScope, null, null, new CaptureCoroutine(cameraGraph, this.block, request, null), 3);
        }
        return UnitObject.INSTANCE;
    }
}
