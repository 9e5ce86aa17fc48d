/*
 * Logs its stored message at error level, under the tag "failed toast", when the action fails.
 */
package unnamed;

import android.util.Log;

public final class ToastFailureCallback3 implements ActionCallback {
    public final String message;

    public ToastFailureCallback3(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        Log.e("failed toast", this.message);
    }
}
