/*
 * ActionCallback whose onFailure logs the stored message at error level under the "failed toast"
 * tag.
 */
package unnamed;

import android.util.Log;

public final class ToastErrorCallback implements ActionCallback {

    public final String message;

    public ToastErrorCallback(String logMessage) {
        this.message = logMessage;
    }

    @Override
    public final void onFailure() {
        Log.e("failed toast", this.message);
    }
}
