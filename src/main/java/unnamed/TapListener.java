package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.cast.framework.internal.featurehighlight.zzh;

/** Simple single tap listener */
public final class TapListener extends GestureDetector.SimpleOnGestureListener {

    public final zzh highlight;

    /**
     * Keeps a reference to the highlight view this listener belongs to.
     *
     * @param highlight zzh
     */
    public TapListener(zzh highlight) {
        super();
        this.highlight = highlight;
    }

    /**
     * Reads the tap position and consumes the event.
     *
     * @param e MotionEvent
     * @return true
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        e.getX();
        e.getY();
        // Returning true consumes every single tap wherever it lands, so the up event is reported
        // as handled.
        return true;
    }
}
