package unnamed;

import android.util.Log;

import me.drakeet.support.toast.ToastCompat;

/**
 * Takes a compat toast off the screen early.
 */
public final class CompatToastCancelTask implements Runnable {
    public final ToastCompat toast;

    public CompatToastCancelTask(ToastCompat toast) {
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
