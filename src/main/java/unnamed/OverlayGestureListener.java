package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvitro.recorderengine.ScreenRecordService;

/**
 * A double tap on an animation overlay pauses the animation, or plays it on again.
 */
public final class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ScreenRecordService service;
    public final FrameLayout container;
    public final WindowManager.LayoutParams windowParams;
    public final View content;

    public OverlayGestureListener(ScreenRecordService service, FrameLayout container, WindowManager.LayoutParams windowParams, View content) {
        this.service = service;
        this.container = container;
        this.windowParams = windowParams;
        this.content = content;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (this.content instanceof LottieAnimationView) {
            LottieAnimationView animation = (LottieAnimationView) this.content;
            if (animation.isAnimating()) {
                animation.pauseAnimation();
            } else {
                animation.resumeAnimation();
            }
        }
        return true;
    }
}
