/*
 * Passes a surface request to the SurfaceView preview's callback object. After prepare, a pending
 * release makes it decline the request and complete it with null. Otherwise it stores the request,
 * listener and resolution and tries to complete at once, and only if that fails does it set the
 * SurfaceView holder's fixed size to the requested resolution.
 */
package unnamed;

import android.util.Size;

public final class SurfaceRequestRunnable implements Runnable {

    public final SurfaceListener callback;
    public final InputRequest2 request;
    public final SurfaceViewPreview provider;

    public SurfaceRequestRunnable(SurfaceViewPreview provider, InputRequest2 request, SurfaceListener callback) {
        this.provider = provider;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SurfaceViewPreview provider = this.provider;
        SurfaceCallback surfaceViewImpl = provider.surfaceCallback;
        surfaceViewImpl.prepare();
        InputRequest2 inputRequest2 = this.request;
        if (surfaceViewImpl.pendingRelease) {
            // The flag is cleared so that only this one request is declined.
            surfaceViewImpl.pendingRelease = false;
            inputRequest2.decline();
            inputRequest2.completer.set(null);
            return;
        }
        surfaceViewImpl.request = inputRequest2;
        surfaceViewImpl.listener = this.callback;
        Size size = inputRequest2.resolution;
        surfaceViewImpl.size = size;
        // Reset so that tryComplete treats this as a new, unfinished request.
        surfaceViewImpl.completed = false;
        // A true result ends the run; only otherwise is the holder resized.
        if (surfaceViewImpl.tryComplete()) {
            return;
        }
        Logger7.debug("SurfaceViewImpl");
        surfaceViewImpl.preview.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
    }
}
