/*
 * Handles a finished segmentation: for service states 130, 100, 90 or 140 it stores the mask
 * width, logs it with the elapsed realtime, and posts a MotionDetectionTask to the background
 * handler. When the state is not one of those, or no handler exists, it logs the state and clears
 * isMotionDetectionRunning so the flag does not stay set with no task queued.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;

public final class MaskSuccessListener implements OnSuccessListener {
	public MaskSuccessListener(MainService owner) {
		this.service = owner;
	}

	public final MainService service;

	@Override
	public final void onSuccess(Object obj) {
		SegmentationMask mask = (SegmentationMask) obj;

		int currentState = this.service.serviceState;

		if(currentState == 130 || currentState == 100 || currentState == 90 || currentState == 140) {
			this.service.maskWidth = mask.getWidth();
			mask.getHeight();

			ServiceLogHelper.logWithValue(new StringBuilder().append(SystemClock.elapsedRealtime()).append("  maskWidth: "), this.service.maskWidth, this.service);

			Handler handler = this.service.backgroundHandler;

			// Without a background handler the mask is dropped after its width is recorded.
			if(handler != null) {
				handler.post(new MotionDetectionTask(this.service, mask));
				return;
			}

			this.service.logMessage("ImageMotionDetectionYUV::ServiceState:4:" + (int) this.service.serviceState);
			this.service.isMotionDetectionRunning.set(false);
			return;
		}

		this.service.isMotionDetectionRunning.set(false);
		this.service.logMessage("ImageMotionDetectionYUV::ServiceState:3:" + (int) this.service.serviceState);
	}
}
