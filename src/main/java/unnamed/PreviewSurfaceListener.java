/*
 * Handles a camera surface request for a PreviewView on the main thread. A request from another
 * thread is reposted to the main executor and handled when it runs there. On the main thread it
 * records the camera info and its rect on the view, then keeps or replaces the preview
 * implementation. Finally it registers a stream observer for camera state and hands the request to
 * the implementation, writing several of the view's fields along the way.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Rational;

import androidx.camera.view.PreviewView;

import java.util.concurrent.atomic.AtomicReference;

public final class PreviewSurfaceListener implements SurfaceRequestListener {
    public final PreviewView previewView;

    public PreviewSurfaceListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void onSurfaceRequested(ProcessorInput request) {
        // Requests arriving off the main thread are posted back to it
        if (!ThreadChecker.isMainThread()) {
            ContextExecutors.mainExecutor(this.previewView.getContext()).execute(new MainThreadRequestRunnable(this, request));
            return;
        }
        DebugFlags.isDebugEnabled("PreviewView");
        CameraHandle camera = request.camera;
        this.previewView.i = camera.getCameraInfo();
        ViewRectState viewportState = this.previewView.h;
        Rect surfaceSize = camera.getCameraInfo().getRect();
        new Rational(surfaceSize.width(), surfaceSize.height());
        // The rect is assigned while holding the state object's monitor, so code that synchronizes
        // on that object sees the new value.
        synchronized (viewportState) {
            viewportState.rect = surfaceSize;
        }
        // Transformation updates are delivered on the main executor.
        request.setTransformationListener(ContextExecutors.mainExecutor(this.previewView.getContext()), new ProcessorObserver(this, camera, request));
        PreviewView previewView = this.previewView;
        PreviewRenderer currentImplementation = previewView.b;
        RenderMode renderMode = previewView.a;
        // Replace the implementation unless a SurfaceView one is already set and still fits
        if (!(currentImplementation instanceof SurfaceViewImplementation) || PreviewView.b(request, renderMode)) {
            // A null current implementation fails the instanceof test and is replaced. When
            // PreviewView.b(request, mode) is true a TextureViewImplementation is built, otherwise
            // a SurfaceViewImplementation.
            boolean useTextureView = PreviewView.b(request, this.previewView.a);
            ViewTransformer previewTransformation = this.previewView.d;
            PreviewRenderer newImplementation;
            if (useTextureView) {
                TextureViewImplementation textureImplementation = new TextureViewImplementation(this.previewView, previewTransformation);
                newImplementation = textureImplementation;
                // A new texture implementation starts inactive, with an empty pending reference.
                textureImplementation.active = false;
                textureImplementation.pendingReference = new AtomicReference<>();
            } else {
                newImplementation = new SurfaceViewImplementation(this.previewView, previewTransformation);
            }
            this.previewView.b = newImplementation;
        }
        // The observer gets the implementation chosen above, so it must be built after the swap.
        SurfaceRequestCallback streamObserver = new SurfaceRequestCallback(camera.getCameraInfo(), this.previewView.f, this.previewView.b);
        // The observer is stored on the view and then registered for camera state changes on the
        // main executor.
        this.previewView.g.set(streamObserver);
        camera.getStateObservable().addObserver(ContextExecutors.mainExecutor(this.previewView.getContext()), streamObserver);
        this.previewView.b.onSurfaceRequested(request, new PreviewStreamObserver(this, streamObserver, camera));
        // indexOfChild returns -1 when the view is not yet a child, so it is added only once.
        if (this.previewView.indexOfChild(this.previewView.c) == -1) {
            this.previewView.addView(this.previewView.c);
        }
    }
}
