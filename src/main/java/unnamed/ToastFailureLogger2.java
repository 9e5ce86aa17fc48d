/*
 * Failure callback that logs an error with the message captured at construction.
 */
package unnamed;

import android.util.Log;

public final class ToastFailureLogger2 implements ActionCallback {
    public final String message;

    public ToastFailureLogger2(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        Log.e("BVRUltimateTAG", "Toast failed: " + message);
    }
}
