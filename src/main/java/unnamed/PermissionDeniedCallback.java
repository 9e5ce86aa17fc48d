/*
 * Handles a permission-denied callback only by logging an error message; it does not terminate the
 * app itself.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.RecordMainActivity;

public final class PermissionDeniedCallback implements ActionCallback {

	@Override
	public void logFailure() {
		int initFlag = RecordMainActivity.initFlag;
		Log.e("failed toast", "Without Permissions - BVR Pro will terminate");
	}
}
