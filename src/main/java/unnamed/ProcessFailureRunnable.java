/*
 * Handles a processing failure. It logs the error with the request id and, unless the capture
 * pipeline was aborted, marks the pipeline complete and hands the error to the callback's
 * executor.
 */
package unnamed;

import androidx.camera.core.impl.utils.Threads;

/**
 * 处理失败
 */
public final class ProcessFailureRunnable implements Runnable {
    public final ProcessingRequest request;
    public final ProcessingError error;

    public ProcessFailureRunnable(ProcessingRequest request, ProcessingError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        ProcessingRequest request = this.request;
        Logger7.error("ProcessingRequest", "onProcessFailure: request ID = " + request.requestId, this.error);
        CaptureRequestState pipeline = request.pipeline;
        Threads.checkMainThread();
        // An aborted pipeline stops here after logging, so no failure is delivered to the
        // callback.
        if (pipeline.aborted) {
            return;
        }
        // Requires the capture completer's future to be done before the pipeline is completed.
        Preconditions7.checkState("onImageCaptured() must be called before onFinalResult()", pipeline.captureCompleter.future.isDone());
        pipeline.markComplete();
        Threads.checkMainThread();
        CaptureCallbackTarget callback = pipeline.callback;
        // Delivery runs on the callback's own executor, not on the main thread checked above.
        callback.executor.execute(new FailureDispatchRunnable(callback, this.error));
    }
}
