/*
 * Cancels the given toast when run and logs any exception under a fixed tag instead of letting it
 * reach the caller.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

public final class ToastCanceller2 implements Runnable
{
    public final Toast toast;
    
    public ToastCanceller2(final Toast toast) {
        this.toast = toast;
    }
    
    @Override
    public final void run() {
        try {
            this.toast.cancel();
        }
        catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }
}
