/*
 * When the dialog is dismissed, cancels the handler callback that is still pending and releases
 * the service's preview bitmap.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

public final class DismissCleanupListener implements DialogInterface.OnDismissListener {
    public final Handler handler;
    public final Runnable[] pendingCallbacks;
    public final MainService service;

    public DismissCleanupListener(Runnable[] pendingCallbacks, Handler handler, MainService service) {
        this.pendingCallbacks = pendingCallbacks;
        this.handler = handler;
        this.service = service;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Runnable[] callbacks = this.pendingCallbacks;
        Handler handler = this.handler;
        MainService mainService = this.service;
        // Slot 0 is read at dismissal time, so whichever runnable was stored there after
        // construction is the one removed; an empty slot is skipped.
        Runnable runnable = callbacks[0];
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (mainService != null) {
            // Locking the service makes the flag reset and the recycle one step for any code that
            // synchronizes on it. Nulling the field after recycle means later readers find null
            // rather than a recycled bitmap.
            synchronized (mainService) {
                mainService.previewShowing = false;
                Bitmap bitmap = mainService.previewBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                    mainService.previewBitmap = null;
                }
            }
        }
    }
}
