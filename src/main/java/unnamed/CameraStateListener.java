/*
 * Handles camera open, disconnect and error events for a CameraController. Every callback first
 * releases the controller's cameraLock. On open, the device is stored and onCameraReady runs; on
 * disconnect or error, both the stored and the reported device are closed and the reference is
 * cleared.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class CameraStateListener extends CameraDevice.StateCallback
{
	public final CameraController controller;

	public CameraStateListener(CameraController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onDisconnected(CameraDevice cameraDevice)
	{
		CameraController controller = this.controller;

		controller.cameraLock.release();
		if (controller.cameraDevice != null)
		{
			// The stored device and the reported one may be different objects, so each is closed.
			controller.cameraDevice.close();
		}
		cameraDevice.close();
		controller.cameraDevice = null;
	}

	@Override
	public final void onError(CameraDevice cameraDevice, int error)
	{
		CameraController controller = this.controller;

		controller.cameraLock.release();
		if (controller.cameraDevice != null)
		{
			controller.cameraDevice.close();
		}
		cameraDevice.close();
		controller.cameraDevice = null;
	}

	@Override
	public final void onOpened(CameraDevice cameraDevice)
	{
		CameraController controller = this.controller;

		controller.cameraLock.release();
		// The device is stored before onCameraReady so that call can find it.
		controller.cameraDevice = cameraDevice;
		controller.onCameraReady();
	}
}
