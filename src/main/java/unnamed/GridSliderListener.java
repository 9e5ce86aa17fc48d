/*
 * Turns a centered position (normX, normY) into a grid point in 0..1 screen terms and forwards it
 * to the fragment's camera service, using the slider's value as dot radius.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.material.slider.Slider;

public final class GridSliderListener implements OnPositionChangedListener {
	public final CameraFragment controller;

	public final Slider slider;

	public GridSliderListener(CameraFragment controller, Slider slider) {
		this.controller = controller;
		this.slider = slider;
	}

	@Override
	public final void onChanged(float normX, float normY) {
		CameraFragment fragment = this.controller;
		try {
			// Dead zone around the center
			if (Math.abs(normX) < 0.04f) normX = 0f;
			if (Math.abs(normY) < 0.04f) normY = 0f;
			float dotRadius = (this.slider != null) ? this.slider.getValue() : 0.5f;
			// Inputs of -1..1 map onto 0..1, with Y flipped: normX 1 gives 1.0, normY 1 gives 0.0,
			// and normY -0.5 gives 0.75.
			float screenX = normX * 0.5f + 0.5f;
			float screenY = 0.5f - normY * 0.5f;
			CameraXService cameraService = fragment.cameraService;
			if (cameraService != null) {
				cameraService.setGridPoint(screenX, screenY, dotRadius);
			}
			return;
		} catch (Throwable th) {
			Log.e("BVRUltimateTAG", "Grid listener error", th);
			return;
		}
	}
}
