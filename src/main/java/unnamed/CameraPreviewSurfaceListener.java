/*
 * Passes TextureView surface sizes to the camera preview: both availability and size changes store
 * a new SurfaceSize in the preview's p field and then call its h method.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.journeyapps.barcodescanner.CameraPreview;

public final class CameraPreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraPreview preview;

    public CameraPreviewSurfaceListener(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Availability is handled as the first size change, so both events take the same path.
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when the
        // surface is destroyed.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        SurfaceSize size = new SurfaceSize(width, height);
        CameraPreview cameraPreview = this.preview;
        cameraPreview.p = size;
        cameraPreview.h();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

}
