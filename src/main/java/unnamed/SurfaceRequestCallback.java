/*
 * Callback that stores the surface result in a shared AtomicReference, where the holder of that
 * reference can read it, and then returns a label naming the request.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRequestCallback implements SurfaceCallback {
    public final ProcessorInput surfaceRequest;
    public final AtomicReference resultReference;

    public SurfaceRequestCallback(ProcessorInput surfaceRequest, AtomicReference resultReference) {
        this.surfaceRequest = surfaceRequest;
        this.resultReference = resultReference;
    }

    @Override // unnamed.SurfaceCallback
    public final Object onResult(SurfaceResult result) {
        this.resultReference.set(result);
        // The label embeds the request's hash code: a hash of 42 gives
        // SurfaceRequest-surface-recreation(42).
        return "SurfaceRequest-surface-recreation(" + this.surfaceRequest.hashCode() + ")";
    }
}
