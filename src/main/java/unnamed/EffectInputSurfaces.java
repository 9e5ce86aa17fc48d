package unnamed;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

/** The input surface of a camera effect processor. */
public final class EffectInputSurfaces {

    private EffectInputSurfaces() {
    }

    /** Sizes the texture's buffers to the requested resolution and wraps it in a Surface. */
    public static Surface createInputSurface(Size resolution, SurfaceTexture texture, int width, SurfaceTexture surfaceTexture) {
        texture.setDefaultBufferSize(width, resolution.getHeight());
        return new Surface(surfaceTexture);
    }
}
