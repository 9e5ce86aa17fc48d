/*
 * Logs its stored message as an error under the "failed toast" tag when a failure is reported.
 */
package unnamed;

import android.util.Log;

public final class ToastFailureCallback5 implements ActionCallback {
    public final String message;

    public ToastFailureCallback5(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        Log.e("failed toast", this.message);
    }
}
