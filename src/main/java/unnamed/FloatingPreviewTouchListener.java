/*
 * Moves and resizes the service's floating preview window by touch. The gesture state lives in
 * MainService fields, so events are expected to arrive in down, move, up order. Down records where
 * the finger sits inside the window and chooses resize mode near the bottom-right corner. Move
 * either repositions the window or stretches it toward the finger. Up saves the position and size
 * to preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/** Floating-preview drag/resize. */
public final class FloatingPreviewTouchListener implements View.OnTouchListener {
    public final MainService service;
    public final WindowManager windowManager;

    public FloatingPreviewTouchListener(MainService service, WindowManager windowManager) {
        this.service = service;
        this.windowManager = windowManager;
    }

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainService host = this.service;
        WindowManager manager = this.windowManager;
        MainService service = MainService.instance;
        if (motionEvent != null) {
            try {
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                int actionMasked = motionEvent.getActionMasked();
                boolean resize = false;
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked == MotionEvent.ACTION_UP) {
                        // The up time is kept so that a new down within 600 ms can count as a
                        // quick second tap.
                        host.lastTouchTime = System.currentTimeMillis();
                        SharedPreferences.Editor edit = host.prefs.edit();
                        edit.putInt("PreviewLocationX", host.previewParams.x);
                        edit.putInt("PreviewLocationY", host.previewParams.y);
                        edit.putInt("PreviewLocationWidth", host.previewParams.width);
                        edit.putInt("PreviewLocationHeight", host.previewParams.height);
                        edit.apply();
                        // resize is still false here, so resize mode always ends with the gesture.
                        host.resizing = resize;
                    } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                        if (!host.resizing) {
                            WindowManager.LayoutParams layoutParams = host.previewParams;
                            layoutParams.x = rawX - host.downX;
                            // The window follows the finger, keeping the offset from when the touch
                            // went down.
                            layoutParams.y = rawY - host.downY;
                        } else {
                            // Size runs from the window's top-left corner to the finger: window x
                            // 200 and rawX 450 give width 250. Values of 100 or less are ignored,
                            // so this path never shrinks the window to 100 px or below.
                            int width = rawX - host.previewParams.x;
                            int height = rawY - host.previewParams.y;
                            if (width > 100) {
                                host.previewParams.width = width;
                            }
                            if (height > 100) {
                                host.previewParams.height = height;
                            }
                            CameraSurfaceView surfaceView = host.previewSurface;
                            if (surfaceView != null) {
                                surfaceView.setDisplayDimension(host.previewParams.width, host.previewParams.height);
                            }
                        }
                        // Drag and resize only change previewParams; this call applies them to the
                        // window.
                        manager.updateViewLayout(host.previewView, host.previewParams);
                        return true;
                    }
                } else {
                    // A down within 600 ms of the last up hides the preview and sets tapHidden;
                    // the offset below is still recorded.
                    if (System.currentTimeMillis() - host.lastTouchTime <= 600) {
                        host.previewView.setVisibility(View.GONE);
                        host.tapHidden = true;
                    }
                    WindowManager.LayoutParams params = host.previewParams;
                    // The finger's offset inside the window: window x 100 and rawX 130 give downX
                    // 30. Move keeps that 30 px gap while dragging.
                    host.downX = rawX - params.x;
                    host.downY = rawY - params.y;
                    // A touch near the bottom-right corner starts a resize instead of a drag.
                    if (params.width - host.downX < 80 && params.height - host.downY < 80) {
                        resize = true;
                    }
                    host.resizing = resize;
                }
            } catch (Exception e) {
                // Errors are logged, not thrown, and the event still counts as consumed.
                StringBuilder message = new StringBuilder("Touch error: ");
                message.append(e);
                host.logError(message.toString());
            }
        }
        return true;
    }
}
