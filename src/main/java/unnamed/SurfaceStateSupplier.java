package unnamed;

import android.graphics.Rect;
import android.view.SurfaceHolder;

public final class SurfaceStateSupplier implements Supplier2 {
    public final CursorSource source;
    public final SurfaceHolder surfaceHolder;

    public SurfaceStateSupplier(CursorSource cursorSource, SurfaceHolder surfaceHolder) {
        this.source = cursorSource;
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Returns a new CursorSource whose frame size reflects the surface at the time of the call.
     */
    @Override // unnamed.Supplier2
    public final Object get() {
        FrameSize frameSize;
        CursorSourceBuilder builder = this.source.toBuilder();
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        // An invalid surface reports FrameSize.EMPTY rather than the last known size.
        if (surfaceHolder.getSurface().isValid()) {
            Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
            frameSize = new FrameSize(surfaceFrame.width(), surfaceFrame.height());
        } else {
            frameSize = FrameSize.EMPTY;
        }
        builder.frameSize = frameSize;
        return new CursorSource(builder);
    }
}
