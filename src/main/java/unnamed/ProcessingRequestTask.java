/*
 * On the main thread, completes a request's processing node and passes the image to the node's
 * processor executor, unless the node is already closed.
 */
package unnamed;

public final class ProcessingRequestTask implements Runnable {
    public final ProcessingRequest processor;
    public final ImageProxy imageProxy;

    public ProcessingRequestTask(ProcessingRequest processRequest, ImageProxy imageProxy) {
        this.processor = processRequest;
        this.imageProxy = imageProxy;
    }

    @Override
    public void run() {
        ProcessingRequest r = this.processor;
        ProcessingNode node = r.pipeline;
        Logger7.debug("ProcessingRequest");

        ThreadAssert.ensureMainThread();
        // A closed node ends the task quietly, so late results are dropped.
        if (node.closed) {
            return;
        }
        // The capture future must already be done; checkState is given the message for the case
        // where it is not, before complete() or any hand-off runs.
        Checks.checkState("onImageCaptured() must be called before onFinalResult()", node.capture.future.isDone());

        node.complete();

        ProcessorExecutor p = node.processor;
        // The image is processed later on the processor's executor, not on this thread.
        p.executor.execute(new ProcessingResultTask(p, this.imageProxy));
    }
}
