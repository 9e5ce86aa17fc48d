package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvitro.BVRUltimate.BlackoutActivity;

/**
 * A double tap leaves the black screen; the recording it covers goes on.
 */
public final class BlackoutGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BlackoutActivity activity;

    public BlackoutGestureListener(BlackoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        return true;
    }
}
