/*
 * Cancels a toast on whichever thread runs it, logging any Exception's text rather than letting it
 * escape run.
 */
package unnamed;

import android.util.Log;

public final class CancelRunnable2 implements Runnable {
    public final CustomToast cancellable;
    public CancelRunnable2(CustomToast cancellable) {
        this.cancellable = cancellable;
    }
    @Override
    public final void run() {
        try {
            cancellable.cancel();
        }
        catch (Exception e){
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
