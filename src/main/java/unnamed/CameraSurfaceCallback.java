/*
 * Reports the outcome of a camera surface future to a consumer as a SurfaceResult carrying the
 * same surface, with code 0 on success and code 1 on failure.
 */
package unnamed;

import android.view.Surface;
import androidx.camera.core.impl.utils.futures.FutureCallback;

public final class CameraSurfaceCallback implements FutureCallback {
    public final Consumer2 consumer;
    public final Surface surface;

    public CameraSurfaceCallback(Consumer2 consumer2, Surface surface2) {
        consumer = consumer2;
        surface = surface2;
    }

    @Override
    public final void onFailure(Throwable e) {
        boolean bl = e instanceof CancellationException2;
        // Cancellation is the only expected failure; any other throwable goes to the state check
        // with its text appended to the message.
        Preconditions7.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + e, bl);
        SurfaceResult result = new SurfaceResult(1, surface);
        consumer.accept(result);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The future carries no value, so the cast only confirms the Void type.
        Void void_ = (Void)obj;
        SurfaceResult result = new SurfaceResult(0, surface);
        consumer.accept(result);
    }
}
