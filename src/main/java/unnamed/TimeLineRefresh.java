package unnamed;

import com.selvitro.BVRTrimmer.view.TimeLineView;

/**
 * Redraws the timeline once its frames are decoded.
 */
public final class TimeLineRefresh implements Runnable {
    public final TimeLineView view;

    public TimeLineRefresh(TimeLineView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.invalidate();
    }
}
