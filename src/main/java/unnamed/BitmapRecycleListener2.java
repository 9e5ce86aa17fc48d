/*
 * Handles completion of a task that used one frame bitmap. It recycles that bitmap, then clears
 * the service's frameBusy flag so the service can take another frame.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** BitmapRecycleListener2
 * Recycles the frame bitmap when the task completes and clears the service's busy flag.
 */
public final class BitmapRecycleListener2 implements OnCompleteListener {
    public final MainService service;
    public final Bitmap frameBitmap;

    public BitmapRecycleListener2(MainService mainService, Bitmap bitmap) {
        this.service = mainService;
        this.frameBitmap = bitmap;
    }
    @Override
    public final void onComplete(Task task) {
        Bitmap bitmap = this.frameBitmap;
        MainService main= MainService.instance;
        MainService mainService = this.service;
        // Throws NullPointerException here if no service was supplied, before the bitmap is
        // touched.
        mainService.getClass();
        try {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            // A failed recycle is only logged, so the flag below is still cleared.
            ErrorLog.logError(e, "recycle frameBitmap failed: ", "BVRUltimateTAG");
        }
        // Runs whatever the task's outcome and after any recycle error, so frameBusy is never left
        // set by this listener.
        mainService.frameBusy.set(false);
    }
}
