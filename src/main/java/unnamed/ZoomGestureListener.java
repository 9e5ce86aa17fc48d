/*
 * Gesture listener for a zoomable player view. Single taps toggle the playback controls only when
 * the view is essentially unzoomed. Double taps either reset the zoom to 1x or zoom to 2.5x at the
 * tap point. Both gestures read the zoom controller's scale, with small tolerances above 1x.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomController zoomController;
    public final PlayerView playerView;

    public ZoomGestureListener(ZoomController zoomController, PlayerView playerView) {
        this.zoomController = zoomController;
        this.playerView = playerView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true consumes the down event, so a caller that returns this result keeps
        // receiving the rest of the gesture, including taps and double taps.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Only toggle the controls when the view is not zoomed in
        if (zoomController.scale <= 1.01f) {
            // If the controls view exists and its i() check passes, f() is called on it; otherwise
            // h is called with the result of g().
            PlayerView pv = playerView;
            PlayerControlView ctrl = pv.l;
            if (ctrl != null && ctrl.i()) {
                PlayerControlView ctrl2 = pv.l;
                if (ctrl2 != null) {
                    ctrl2.f();
                }
            } else {
                pv.h(pv.g());
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // A zoomed view is reset; otherwise it zooms to 2.5x around the tapped point
        ZoomController controller = zoomController;
        // A scale from 1.01 to 1.05 counts as zoomed for single taps but not here; for example, at
        // 1.03 a single tap is ignored while a double tap zooms to 2.5x.
        if (controller.scale > 1.05f) {
            // Scale and pan are reset before constrainPan and applyTransform, so the transform
            // uses the new values, and then the listener is told the new scale.
            controller.scale = ZoomController.clamp(1.0f, 1.0f, 6.0f);
            controller.panX = 0.0f;
            controller.panY = 0.0f;
            controller.constrainPan();
            controller.applyTransform();
            controller.listener.onScaleChanged(controller.scale);
        } else {
            controller.setZoomAtPoint(2.5f, e.getX(), e.getY());
        }
        return true;
    }
}
