/*
 * Failure callback that logs its stored message at error level under the tag "failed toast".
 */
package unnamed;

import android.util.Log;

public final class ToastFailureHandler2 implements ActionCallback {
    public final String message;

    public ToastFailureHandler2(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        Log.e("failed toast", message);
    }
}
