/*
 * Holds a message and writes it at error level under the tag "failed toast" whenever logFailure is
 * called.
 */
package unnamed;

import android.util.Log;

public final class ToastFailureLogger implements ActionCallback {

    public final String message;

    public ToastFailureLogger(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        Log.e("failed toast", message);
    }
}
