/*
 * One touch listener with three roles chosen by kind. Kind 0 passes events to a GestureDetector,
 * kind 1 passes them to a CameraFilterFragment's bound service, and any other kind pans a
 * ZoomableTextureView. For panning, each event first goes to the view's scale detector. The mode
 * is then tracked from down and up actions, the matrix translation is clamped to the view bounds,
 * and the matrix is applied as the view's transform.
 */
package com.selvitro.BVRUltimate;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.selvitro.BVRUltimate.SpaceProj.ZoomableTextureView;

public final class PreviewTouchListener implements View.OnTouchListener {
    /**
     * 0 means GestureDetector, 1 means CameraFilterFragment, and any other value means
     * ZoomableTextureView panning.
     */
    public final int kind;
    /**
     * Its type must match kind, because onTouch casts it without checking.
     */
    public final Object gesture;

    /**
     * Sets kind 2 and gives the view its matrix value buffer and a scale detector, whose listener
     * is built with this listener and 1.
     */
    public PreviewTouchListener(ZoomableTextureView tv) {
        kind = 2;
        gesture = tv;
        tv.m = new float[9];
        tv.mScaleDetector = new ScaleGestureDetector(tv.context, new MainService.ScaleListener(this,1));

    }

    public PreviewTouchListener(Object data, int kind) {
        this.kind = kind;
        this.gesture = data;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            // Although listed first, default runs only for kinds other than 0 and 1.
            default:
                // Handle touch events here...
                ZoomableTextureView tv = (ZoomableTextureView) gesture;
                PointF curr = tv.start;
                PointF last = tv.last;
                // Pinch scaling is handled before the translation is read, so the pan clamp uses
                // the updated matrix.
                tv.mScaleDetector.onTouchEvent(event);
                Matrix matrix = tv.matrix;
                matrix.getValues(tv.m);
                float x = tv.m[Matrix.MTRANS_X];
                float y = tv.m[Matrix.MTRANS_Y];
                PointF curr2 = new PointF(event.getX(), event.getY());
                // mode: 0 = none, 1 = single finger, 2 = two fingers
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(event.getX(), event.getY());
                        curr.set(last);
                        tv.mode = 1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pans with two fingers, or with one finger only while zoomed past
                        // minScale.
                        if (tv.mode == 2 ||
                                tv.mode == 1 &&
                                        tv.saveScale > tv.minScale) {
                            float deltaX = curr2.x - last.x;
                            float deltaY = curr2.y - last.y;
                            // keep the translation within the view bounds
                            float newY = y + deltaY;
                            // Translation y is kept in [-bottom, 0]. For example, y = -50 and
                            // deltaY = 80 give newY = 30, so deltaY becomes 50 and y ends at 0.
                            if (newY > 0) {
                                deltaY = -y;
                            } else if (newY < -tv.bottom) {
                                deltaY = -(y + tv.bottom);
                            }
                            float newX = x + deltaX;
                            if (newX > 0) {
                                deltaX = -x;
                            } else if (newX < -tv.right) {
                                deltaX = -(x + tv.right);
                            }
                            matrix.postTranslate(deltaX, deltaY);
                            // last moves only when a pan is applied.
                            last.set(curr2.x, curr2.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any finger sets mode 0, so panning stops until the next
                        // ACTION_DOWN.
                        tv.mode = 0;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        last.set(event.getX(), event.getY());
                        curr.set(last);
                        tv.mode = 2;
                        break;
                }
                // The transform is applied and the view redrawn after every event, even one that
                // changed nothing.
                tv.setTransform(matrix);
                tv.invalidate();
                return true;
            case 1:
                Log.e("BVRUltimateTAG", "Also here");
                // Events are dropped while the fragment has no bound service.
                if (((CameraFilterFragment) gesture).mBoundService != null)
                    ((CameraFilterFragment) gesture).mBoundService.DrawAreaOnMotionPath(event);
                return true;
            case 0:
                ((GestureDetector) gesture).onTouchEvent(event);
                return true;
        }
    }
}
