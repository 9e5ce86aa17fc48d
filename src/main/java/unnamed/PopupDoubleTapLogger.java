/*
 * Runnable that writes one diagnostic line about a view after a popup double-tap handler is
 * installed on it. The line gives the view's class, id, current size and the service's aiMode.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class PopupDoubleTapLogger implements Runnable {
    public final CameraXService service;
    public final View view;

    public PopupDoubleTapLogger(CameraXService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService service = this.service;
        View view = this.view;
        try {
            // Width and height are read when the task runs, not when it is built. Any Throwable is
            // swallowed, so a logging failure cannot break the caller's thread.
            service.log("Popup double tap installed: class=" + view.getClass().getSimpleName() + " id=" + view.getId() + " size=" + view.getWidth() + "x" + view.getHeight() + " ai=" + service.aiMode);
        } catch (Throwable unused) {
        }
    }
}
