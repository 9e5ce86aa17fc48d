package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Forwards bitmaps from the draw callback to the camera service.
 */
public final class CameraBitmapListener implements BitmapDrawer {
	public final CameraXService cameraService;

	public CameraBitmapListener(CameraXService cameraService) {
		this.cameraService = cameraService;
	}

	/**
	 * Passes all four arguments unchanged to handleBitmap on the calling thread.
	 */
	@Override public void draw(Bitmap bitmap, int left, int top, int width) {
		cameraService.handleBitmap(bitmap, left, top, width);
	}
}
