/*
 * Snapshot of a platform back-gesture event. The constructor reads touch position, progress and
 * swipe edge through the accessor singleton and copies them into final primitive fields, so later
 * changes to the source event do not reach this object. toString prints the four values in a
 * compat-style form.
 */
package unnamed;

import android.window.BackEvent;

public final class BackGestureEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackGestureEvent(BackEvent backEvent) {
        BackEventAccessor accessor = BackEventAccessor.INSTANCE;
        this.touchX = accessor.touchX(backEvent);
        this.touchY = accessor.touchY(backEvent);
        this.progress = accessor.progress(backEvent);
        this.swipeEdge = accessor.swipeEdge(backEvent);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        return Formatter2.appendAndClose(sb, this.swipeEdge, '}');
    }
}
