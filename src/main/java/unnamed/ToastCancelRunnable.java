/*
 * Cancels a given toast; any exception is logged by its text under the CameraFragment tag instead
 * of being passed on.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

public final class ToastCancelRunnable implements Runnable {

    public final Toast toast;

    public ToastCancelRunnable(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        try {
            this.toast.cancel();
        } catch (Exception e) {
            Log.e("CameraFragment", e.toString());
        }
    }
}
