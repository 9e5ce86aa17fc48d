package unnamed;

import android.util.Log;

/**
 * Callback that logs a failed toast message to the error log.
 */
public final class ToastFailureCallback4 implements ActionCallback {

    public final String message;

    /**
     * Creates a callback with the message string to log on failure.
     *
     * @param message the log message to emit when onFailure is called
     */
    public ToastFailureCallback4(String message) {
        this.message = message;
    }

    @Override
    public final void onFailure() {
        Log.e("failed toast", this.message);
    }
}
