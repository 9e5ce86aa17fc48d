/*
 * Runnable that cancels the held toast and logs any exception from the cancel instead of letting
 * it reach the caller.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

public final class ToastCanceler2 implements Runnable {

    public final Toast toast;

    public ToastCanceler2(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        try {
            toast.cancel();
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

}
