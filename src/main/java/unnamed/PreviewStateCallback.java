/*
 * Handles camera2 device state for MainService. onOpened stores the device while holding the
 * service lock, builds a preview request and collects target surfaces: a preview texture plus, in
 * some quality modes, the image reader's surface. When it gathers at least two, it opens a capture
 * session whose callback receives the open token. onDisconnected and onError close the camera
 * under the same lock, and nearly all state lives on the service.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.List;

public final class PreviewStateCallback extends CameraDevice.StateCallback {

	public final MainService service;

	public PreviewStateCallback(MainService service) {
		this.service = service;
	}

	@Override
	public final void onOpened(CameraDevice cameraDevice) {

		synchronized (service.lock) {
			// Incremented on every open, so each session callback created below carries its own
			// token.
			final int currentOpenToken = service.openCounter.incrementAndGet();
			service.log("MainService::mCameraDevicePreviewStateCallback::onOpened");
			service.cameraDevice = cameraDevice;

			try {

				// Without an image reader, qualityMode is reset to 80 and the start is handled as
				// failed before any request is built.
				if (service.imageReader == null) {
					service.qualityMode = 80;
					service.showMessage("Cannot start, Please reset to default from the settings");
					service.handleStartFailure();
					return;
				}

				// All three branches build the same TEMPLATE_PREVIEW request and differ only in
				// which buffer gets sized: modes 90 and 100 size the auto texture to the preview
				// view, and modes other than 120 and 70 size surfaceTexture to the profile.
				if (service.qualityMode == 90 || service.qualityMode == 100)
				{
					if (service.autoTextureView != null)
					{
						service.autoTextureView.getSurfaceTexture().setDefaultBufferSize(service.previewView.getWidth(), service.previewView.getHeight());
					}
					service.log("MainService::profile width: " + service.previewView.getWidth() + " profile hight : " + service.previewView.getHeight());
					service.requestBuilder = service.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				}
				else if (service.qualityMode == 120 || service.qualityMode == 70) {
					if (service.profile != null && !service.skipSurfaceTexture)
						service.log("MainService::profile width: " + service.profile.Width + " profile hight : " + service.profile.Height);
					service.requestBuilder = service.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				}
				else
				{
					if (service.profile != null && !service.skipSurfaceTexture) {
						if (service.surfaceTexture != null)
							service.surfaceTexture.setDefaultBufferSize(service.profile.Width, service.profile.Height);
						service.log("MainService::profile width: " + service.profile.Width + " profile hight : " + service.profile.Height);
					}
					service.requestBuilder = service.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				}

				List<Surface> list = new ArrayList<Surface>();

				// A preview type other than 1 with an auto texture view targets that view.
				// Otherwise surfaceTexture is used, created on demand, unless skipSurfaceTexture
				// selects the textureView.
				if (service.previewType != 1 && service.autoTextureView != null) {
					service.log("MainService::mCameraDevicePreviewStateCallback::IsPreviewCamera2:AutoTexturePreview Init");
					Surface surface = new Surface(service.autoTextureView.getSurfaceTexture());
					list.add(surface);
					service.requestBuilder.addTarget(surface);
				} else {
					if (!service.skipSurfaceTexture)
					{
						if (service.surfaceTexture == null)
						{
							service.surfaceTexture = new SurfaceTexture(0);
							if (service.profile != null)
								service.surfaceTexture.setDefaultBufferSize(service.profile.Width, service.profile.Height);
						}
						Surface surface = new Surface(service.surfaceTexture);
						list.add(surface);
						service.requestBuilder.addTarget(surface);
					} else {
						if (service.textureView != null) {
							service.log("MainService::IsPreviewCamera2 Init");
							Surface surface = new Surface(service.textureView.getSurfaceTexture());
							list.add(surface);
							service.requestBuilder.addTarget(surface);
						} else {
							// With no texture view, the flag is cleared and a preview restart is
							// requested, but this open still continues with the off-screen
							// surfaceTexture.
							service.skipSurfaceTexture = false;
							service.restartPreview();
							service.showMessage(service.getResources().getString(R.string.preview_restart));
							service.log("MainService::IsPreviewCamera2 Init failed");
							if (service.surfaceTexture == null)
							{
								service.surfaceTexture = new SurfaceTexture(0);
								if (service.profile != null)
									service.surfaceTexture.setDefaultBufferSize(service.profile.Width, service.profile.Height);
							}
							Surface surface = new Surface(service.surfaceTexture);
							list.add(surface);
							service.requestBuilder.addTarget(surface);
						}
					}
				}

				// Modes 120, 70, 60, 90 and 100 add the reader surface whenever it exists. Modes
				// 20, 30 and 130 add it only when capture is enabled and imageReaderLimit is at
				// most zero. Other modes add none.
				if (service.qualityMode == 120 || service.qualityMode == 70 || service.qualityMode == 60 || service.qualityMode == 90 || service.qualityMode == 100)
				{
					if (service.imageReader != null)
						list.add(service.imageReader.getSurface());
				} else if (service.qualityMode == 20 || service.qualityMode == 30 || service.qualityMode == 130) {
					if (service.captureEnabled && (service.imageReader != null && MainService.imageReaderLimit <= 0)) {
						list.add(service.imageReader.getSurface());
					}
				}

				// A session is created only with the preview and reader surfaces both present;
				// mode 20 with capture disabled, for example, gathers one surface and only logs.
				if (list.size() >= 2) {
					service.cameraDevice.createCaptureSession(
							list, new CaptureSessionCallback2(this,cameraDevice, currentOpenToken, service.requestBuilder, service.characteristics),
							service.backgroundHandler
					);
				} else {
					service.log("MainService::Not enought surfaces::mCameraDevicePreviewStateCallback");
				}


			} catch (Exception e) {
				// A failure marks the open as failed, which closes the camera and handles the
				// failed start.
				service.logError(e.toString());
				service.finishCameraOpen(false);
			}
		}
	}

	@Override
	public final void onDisconnected(CameraDevice cameraDevice) {

		synchronized (service.lock) {
			service.log("CloseCameraAndAbortSessionOnMajorError");
			// Disconnect and error share the lock with onOpened, so closing cannot interleave with
			// session setup.
			service.closeCamera();
			service.log("MainService::mCameraDevicePreviewStateCallback::onDisconnected::onDisconnected");
		}
	}

	@Override
	public final void onError(CameraDevice cameraDevice, int i) {

		synchronized (service.lock) {
			service.log("CloseCameraAndAbortSessionOnMajorError");
			service.closeCamera();
			service.logError("Err::Error Num::" + String.valueOf(i));
		}
	}
}
