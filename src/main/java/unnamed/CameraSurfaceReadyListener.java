/*
 * Bridges a ready signal to a camera surface view by setting its ready flag and then calling its
 * ready handler. Bitmap deliveries are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

public final class CameraSurfaceReadyListener implements BitmapCallback2 {
    public final CameraSurfaceView surfaceView;

    public CameraSurfaceReadyListener(CameraSurfaceView CameraSurfaceView) {
        this.surfaceView = CameraSurfaceView;
    }

    @Override
    public final void onReady() {
        CameraSurfaceView s = this.surfaceView;
        // The flag is set before handleReady runs, so the handler already sees the surface as
        // ready.
        s.surfaceReady.set(true);
        s.handleReady();
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
    }
}
