package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Handles the result of the system request to move the pending item to the trash.
 */
public final class TrashResultListener implements ActivityResultListener {
	public final BvrMediaViewerActivity activity;

	public TrashResultListener(final BvrMediaViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(final Object o) {
		ActivityResult result = (ActivityResult) o;
		BvrMediaViewerActivity viewer = this.activity;
		// A result that arrives with no pending request is ignored, so a repeated delivery has no
		// effect.
		if (viewer.pendingTrashRequest != null) {
			boolean success = result.getResultCode() == Activity.RESULT_OK;
			String uri = viewer.pendingTrashUri;
			// Clear the pending request before refreshing the viewer
			viewer.pendingTrashRequest = null;
			viewer.pendingTrashUri = null;
			// Pending state is cleared even if the viewer is finishing or destroyed; only the UI
			// update is skipped.
			if (!viewer.isFinishing() && !viewer.isDestroyed()) {
				if (success) {
					viewer.currentUri = uri;
					viewer.currentMediaId = -1;
					viewer.loadCurrentItem();
					viewer.showToast("Moved to Trash");
				} else {
					viewer.showToast("Move to Trash cancelled");
					viewer.restoreCurrentItem();
				}
			}
		}
	}
}
