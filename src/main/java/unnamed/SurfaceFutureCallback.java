/*
 * Receives the result of a future for a downstream Surface. On success it hands the SurfaceOutput
 * to the node's surface processor, and on failure it logs.
 */
package unnamed;

import androidx.camera.core.impl.utils.futures.FutureCallback;
import java.util.concurrent.CancellationException;

/** Колбэк получения Surface от downstream-узла. */
public final class SurfaceFutureCallback implements FutureCallback {

    public final SurfaceRequest request;
    public final DualSurfaceProcessorNode position;

    public SurfaceFutureCallback(DualSurfaceProcessorNode dualSurfaceProcessorNode, SurfaceRequest surfaceRequest) {
        this.position = dualSurfaceProcessorNode;
        this.request = surfaceRequest;
    }

    @Override
    public final void onFailure(Throwable th) {
        byte target = this.request.target;
        // A CancellationException for target 2 is logged only at debug level. Any other failure,
        // or any failure for another target, is a warning that names the target.
        if (target != 2 || !(th instanceof CancellationException)) {
            Logger7.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: ".concat(SurfaceFormat.nameOf(target)), th);
            return;
        }
        Logger7.debug("DualSurfaceProcessorNode");
    }

    @Override
    public final void onSuccess(Object obj) {
        SurfaceOutput surfaceOutput = (SurfaceOutput) obj;
        // A null result throws NullPointerException here, before it reaches the processor.
        surfaceOutput.getClass();
        this.position.surfaceProcessor.onSurfaceOutput(surfaceOutput);
    }
}
