/*
 * When run, logs the stored message at error level under the tag "failed toast".
 */
package unnamed;

import android.util.Log;

public final class ToastErrorTask implements ActionCallback {
    public final String message;

    public ToastErrorTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Log.e("failed toast", message);
    }
}
