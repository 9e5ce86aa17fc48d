/*
 * Logs a single error line under the tag "failed toast" when called.
 */
package unnamed;

import android.util.Log;

public final class ToastFailureHandler implements ActionCallback {
    @Override
    public void logFailure() {
        Log.e("failed toast", "Switching to baby monitoring mode");
    }
}
