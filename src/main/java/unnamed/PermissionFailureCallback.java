/*
 * Action callback whose failure hook logs an error saying the app will terminate without
 * permissions.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.RecordSelfieActivity;

public final class PermissionFailureCallback implements ActionCallback {
    @Override
    public final void logFailure() {
        int i = RecordSelfieActivity.requestCode;
        Log.e("failed toast", "Without Permissions - BVR Pro will terminate");
    }
}
