package unnamed;

import android.util.Log;

/**
 * Logs a long toast that could not be shown.
 */
public final class ToastListener1 implements ActionCallback {
    public final String message;

    public ToastListener1(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        Log.e("failed toast", this.message);
    }
}
