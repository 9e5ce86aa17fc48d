/*
 * Touch callback pair: one method returns a boolean for an event and the other returns nothing.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchEventHandler {
    boolean handleTouch(MotionEvent event);
    void onTouchEvent(MotionEvent event);
}
