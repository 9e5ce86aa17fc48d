package unnamed;

import android.util.Log;
import android.widget.Toast;

/**
 * Takes a toast off the screen early.
 */
public final class ToastDismissTask implements Runnable {
    public final Toast toast;

    public ToastDismissTask(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        try {
            toast.cancel();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
