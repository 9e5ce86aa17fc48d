/*
 * Tests whether a MotionEvent's source bits include every bit of the given mask.
 */
package unnamed;

import android.view.MotionEvent;

public abstract class MotionEventUtils {
    public static boolean isFromSource(MotionEvent motionEvent, int i) {
        return (motionEvent.getSource() & i) == i;
    }
}
