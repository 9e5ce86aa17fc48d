package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.selvitro.BVRUltimate.MainActivitywifi2;

/** Opens the camera of MainActivitywifi2 once its preview surface exists. */
public final class Wifi2SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    public final MainActivitywifi2 activity;

    public Wifi2SurfaceTextureHandler(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        activity.openCamera();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
