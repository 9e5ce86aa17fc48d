/*
 * Runnable that cancels the given toast and logs, rather than throws, any exception that cancel
 * raises.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

public final class ToastCanceller3 implements Runnable {
    public final Toast toast;

    public ToastCanceller3(Toast toast) {
        this.toast = toast;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.toast.cancel();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
