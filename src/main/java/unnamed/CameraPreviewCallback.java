package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraPreviewCallback implements InputRequestHandler {
	public final CameraXService cameraService;

	public CameraPreviewCallback(CameraXService cameraService) {
		this.cameraService = cameraService;
	}

	/**
	 * Every request goes to attachPreviewSurface with the same fixed label.
	 */
	@Override public void onRequest(InputRequest2 request) {
		cameraService.attachPreviewSurface(request, "PrepareRecordingPreviewForBackground");
	}
}
