// Stand-in for camera-effects' overlay Frame (androidx.camera.effects, not served).
package androidx.camera.effects;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

public final class AutoValue_Frame {
    public final Surface mOverlaySurface;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final boolean mirroring;
    public Canvas mOverlayCanvas;

    public AutoValue_Frame(Surface overlaySurface, Rect cropRect, int rotationDegrees, boolean mirroring) {
        this.mOverlaySurface = overlaySurface;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
