/*
 * ActionCallback that logs its stored message at error level under the tag "failed toast".
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainActivity;

public final class FailedToastRunnable implements ActionCallback {
    public final String message;

    public FailedToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        String tag = MainActivity.TAG;
        Log.e("failed toast", message);
    }
}
