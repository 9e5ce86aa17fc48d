/*
 * Gesture callbacks for a `ZoomableView`. Long presses go to the view's long-click listener,
 * passing its `targetView`. Flings are not consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableView owner;

    public LongPressGestureListener(ZoomableView zoomableView) {
        this.owner = zoomableView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // Returning false tells the `GestureDetector` the fling was not handled here.
        return false;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        ZoomableView zoomableView = this.owner;
        View.OnLongClickListener onLongClickListener = zoomableView.onLongClickListener;
        // The listener is read once from the owner, so a missing listener simply makes the long
        // press do nothing.
        if (onLongClickListener != null) {
            onLongClickListener.onLongClick(zoomableView.targetView);
        }
    }
}
