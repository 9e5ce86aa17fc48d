package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Opens the camera of the preview screen once its texture is there, at the texture's size.
 */
public final class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    public final CameraPreviewFragment fragment;

    public PreviewTextureListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The preview buffer takes the view's size, so it is stored before the camera opens.
        fragment.previewWidth = width;
        fragment.previewHeight = height;
        CameraPreviewFragment.initCamera(fragment);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
