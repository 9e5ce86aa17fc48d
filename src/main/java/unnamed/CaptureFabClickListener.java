/*
 * Handles a click on the floating capture button by running the controller's capture callback
 * between beginCapture and endCapture. Nothing happens when canCapture returns false.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class CaptureFabClickListener implements View.OnClickListener {
    public final PopupWindowController controller;

    public CaptureFabClickListener(PopupWindowController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PopupWindowController popupWindowController = this.controller;
        if (!popupWindowController.canCapture()) {
            return;
        }
        popupWindowController.beginCapture();
        // A failure in the callback is logged rather than thrown. endCapture runs on every path
        // once beginCapture has run, including when no callback is set.
        try {
            CaptureCallback captureCallback = popupWindowController.captureCallback;
            if (captureCallback != null) {
                captureCallback.onCapture();
            }
        } catch (Throwable th) {
            Log.e("BvrFloatingFab", "Capture command failed", th);
        } finally {
            popupWindowController.endCapture();
        }
    }
}
