/*
 * Click handler that asks the bound camera service to stop.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class ServiceStopClickListener implements View.OnClickListener
{
	public final CameraFragment hFragment;

	public ServiceStopClickListener(CameraFragment hf){hFragment = hf;}


	@Override
	public final void onClick(View v) {
		// A set serviceBound flag does not guarantee cameraService is non-null, so both are
		// checked.
		if (hFragment.serviceBound.get()) {
			CameraXService service = hFragment.cameraService;
			if (service != null) {
				service.requestStop();
			}
		}

    }
}
