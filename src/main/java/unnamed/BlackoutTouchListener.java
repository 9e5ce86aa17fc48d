package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selvitro.BVRUltimate.BlackoutActivity;

/**
 * Hands every touch on the black screen to its gesture detector and consumes it.
 */
public final class BlackoutTouchListener implements View.OnTouchListener {
    public final BlackoutActivity activity;

    public BlackoutTouchListener(BlackoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}
