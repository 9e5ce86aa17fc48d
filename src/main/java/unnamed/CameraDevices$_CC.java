package unnamed;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

/** The input surface of a camera effect processor. */
public final class CameraDevices$_CC {

    private CameraDevices$_CC() {
    }

    /** Sizes the texture's buffers to the requested resolution and wraps it in a Surface. */
    public static Surface m(Size resolution, SurfaceTexture texture, int width, SurfaceTexture surfaceTexture) {
        texture.setDefaultBufferSize(width, resolution.getHeight());
        return new Surface(surfaceTexture);
    }
}
