/*
 * Touch handler for a floating overlay window. One finger drags the window by rewriting its
 * WindowManager layout position; a second finger switches the gesture to rotating the container
 * view. Every event goes to the given gesture and scale detectors first. A touch-down shows a
 * handle image, and a main-thread Handler hides it three seconds after the latest touch-down.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvitro.recorderengine.ScreenRecordService;

public final class FloatingViewTouchListener implements View.OnTouchListener {

    public final ScreenRecordService service;
    public final ImageView handleView;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final WindowManager.LayoutParams layoutParams;
    public final FrameLayout container;
    /**
     * Raw screen coordinates of the first finger at touch-down; drag offsets are measured from
     * here.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Window position at touch-down, so each move sets an absolute position instead of adding up
     * small deltas.
     */
    public float startViewX;
    public float startViewY;
    /**
     * Angle in degrees of the line from pointer 0 to pointer 1 at the previous rotation step.
     */
    public float lastAngle = 0;
    public boolean rotating = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable;

    public FloatingViewTouchListener(ScreenRecordService svc, ImageView handle, GestureDetector gd, ScaleGestureDetector sd, WindowManager.LayoutParams lp, FrameLayout con) {
        service = svc;
        handleView = handle;
        gestureDetector = gd;
        scaleDetector = sd;
        layoutParams = lp;
        container = con;
        hideRunnable = () -> handle.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        gestureDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);


        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {
                handleView.setVisibility(View.VISIBLE);
                // Removing the pending hide first makes repeated touches restart the 3-second
                // timer instead of stacking callbacks.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);

                // Each new gesture starts as a drag until a second finger lands.
                rotating = false;

                startViewX = layoutParams.x;
                startViewY = layoutParams.y;

                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                return true;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only the landing of exactly the second finger sets the baseline angle; a third
                // finger leaves it unchanged.
                if (ev.getPointerCount() == 2) {
                    rotating = true;
                    float dx = ev.getX(1) - ev.getX(0);
                    float dy = ev.getY(1) - ev.getY(0);
                    lastAngle = (float) java.lang.Math.toDegrees(java.lang.Math.atan2(dy, dx));
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves rotate only while exactly two pointers are down; with any other count they
                // fall through to dragging.
                if (rotating && ev.getPointerCount() == 2) {
                    float dx = ev.getX(1) - ev.getX(0);
                    float dy = ev.getY(1) - ev.getY(0);
                    float angle = (float) java.lang.Math.toDegrees(java.lang.Math.atan2(dy, dx));
                    // Example: previous 10°, now 25° adds 15° to the container rotation. Crossing
                    // the ±180° wrap of atan2 gives a delta near ±358°, which is the same visual
                    // turn modulo 360.
                    float delta = angle - lastAngle;
                    container.setRotation(container.getRotation() + delta);
                    lastAngle = angle;
                    return true;
                }

                // DRAG
                layoutParams.x = (int) (startViewX + (ev.getRawX() - touchDownX));
                layoutParams.y = (int) (startViewY + (ev.getRawY() - touchDownY));
                // Example: window at x=100, finger down at raw x 400 and now at 450 gives x=150;
                // updateViewLayout applies the new position.
                service.windowManager.updateViewLayout(container, layoutParams);
                return true;
            }
        }
        // Up, cancel and other actions return false after the detectors have already seen them.
        return false;
    }
}
