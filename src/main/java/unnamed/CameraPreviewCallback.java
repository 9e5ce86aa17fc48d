/*
 * Answers CameraX preview surface requests by handing each request to the camera service.
 */
package unnamed;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraPreviewCallback implements Preview.SurfaceProvider {
	public final CameraXService cameraService;

	public CameraPreviewCallback(CameraXService cameraService) {
		this.cameraService = cameraService;
	}

	@Override public void onSurfaceRequested(SurfaceRequest request) {
		// The same label string is passed along with every request.
		cameraService.attachPreviewSurface(request, "PrepareRecordingPreviewForBackground");
	}
}
