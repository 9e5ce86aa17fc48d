/*
 * Future callback for a requested downstream surface. On success the output goes to the consumer's
 * processor, and on failure the error is logged with a description of the target.
 */
package unnamed;

import androidx.camera.core.impl.utils.futures.FutureCallback;
import java.util.concurrent.CancellationException;

public final class SurfaceProcessorCallback implements FutureCallback {

    public final SurfaceNode consumer;
    public final TargetConfig surfaceRequest;

    public SurfaceProcessorCallback(SurfaceNode consumer, TargetConfig surfaceRequest) {
        this.consumer = consumer;
        this.surfaceRequest = surfaceRequest;
    }

    @Override
    public final void onFailure(Throwable th) {
        String str = "Downstream node failed to provide Surface. Target: ";
        byte b = this.surfaceRequest.resultCode;
        // A cancellation is logged only at debug level when the request's result code is 2. Every
        // other failure is logged as an error, including a cancellation under another code.
        if (b != 2 || !(th instanceof CancellationException)) {
            Logger7.error("SurfaceProcessorNode", str.concat(SurfaceFormat.describe(b)), th);
        } else {
            Logger7.debug("SurfaceProcessorNode");
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        ProcessorOutput output = (ProcessorOutput) obj;
        // getClass rejects a null output with NullPointerException before it reaches the
        // processor.
        output.getClass();
        this.consumer.processor.accept(output);
    }
}
