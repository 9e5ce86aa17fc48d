/*
 * Cancels a Toast when run. Any exception from cancel is logged rather than thrown.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

/** Отмена Toast. */
public final class ToastCanceller implements Runnable {
    public final Toast toast;
    public ToastCanceller(Toast t) { toast = t; }
    @Override public final void run() {
        try { toast.cancel(); }
        catch (Exception ex) { Log.e("BVRUltimateTAG", ex.toString()); }
    }
}
