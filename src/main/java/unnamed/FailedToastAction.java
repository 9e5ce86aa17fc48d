package unnamed;

import android.util.Log;

/**
 * Logs the message of a toast that failed.
 */
public final class FailedToastAction implements ActionCallback {
    public final String message;
    public FailedToastAction(String message) { this.message = message; }
    @Override
    public void logFailure() {
        // The message is only logged at error level; nothing is shown to the user.
        Log.e("failed toast", this.message);
    }
}
