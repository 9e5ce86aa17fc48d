/*
 * Gesture listener holding a TapOwner; onDoubleTap reports every double tap as consumed by
 * returning true.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final TapOwner owner;

    public DoubleTapListener(TapOwner tapOwner) {
        this.owner = tapOwner;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // A null event throws NullPointerException here instead of returning true.
        motionEvent.getClass();
        motionEvent.getX();
        motionEvent.getY();
        return true;
    }
}
