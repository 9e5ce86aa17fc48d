package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

/**
 * Closing the zone dialog stops waiting for a camera picture and withdraws the picture request.
 */
public final class ZoneDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Runnable[] poller;
    public final Handler handler;
    public final MainService service;

    public ZoneDialogDismissListener(Runnable[] poller, Handler handler, MainService service) {
        this.poller = poller;
        this.handler = handler;
        this.service = service;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (poller[0] != null) {
            handler.removeCallbacks(poller[0]);
            poller[0] = null;
        }
        if (service != null) {
            synchronized (service) {
                service.captureFrameRequested = false;
            }
        }
    }
}
