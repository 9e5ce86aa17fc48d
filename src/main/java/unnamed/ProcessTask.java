package unnamed;

public final class ProcessTask implements Runnable {
    public final ImageProcessor processor;
    public final RequestEnvelope request;

    public ProcessTask(ImageProcessor imageProcessor, RequestEnvelope requestEnvelope) {
        this.processor = imageProcessor;
        this.request = requestEnvelope;
    }

    /**
     * Processes on the current thread and posts the outcome to the main thread, where its tasks
     * run. A ProcessingException is passed on unchanged. Out-of-memory and runtime failures are
     * wrapped in a new one. Other errors propagate.
     */
    @Override
    public final void run() {
        ProcessingRequest processingRequest = this.request.processingRequest;
        try {
            ImageInfo imageInfo = processingRequest.imageInfo;
            DecodeHandle decodeHandle = this.processor.process(this.request);
            CameraExecutors.mainThreadExecutor().execute(new ProcessingRequestTask(processingRequest, decodeHandle));
        } catch (ProcessingException e) {
            CameraExecutors.mainThreadExecutor().execute(new ProcessFailureRunnable(processingRequest, e));
        } catch (OutOfMemoryError e2) {
            CameraExecutors.mainThreadExecutor().execute(new ProcessFailureRunnable(processingRequest, new ProcessingException("Processing failed due to low memory.", 0, e2)));
        } catch (RuntimeException e3) {
            CameraExecutors.mainThreadExecutor().execute(new ProcessFailureRunnable(processingRequest, new ProcessingException("Processing failed.", 0, e3)));
        }
    }
}
