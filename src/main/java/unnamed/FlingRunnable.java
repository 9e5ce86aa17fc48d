/*
 * Drives one frame of a list auto-scroll and reposts itself on the child view's animation queue
 * until it stops. Each run may restart the curve's timing, sends a synthetic cancel touch to the
 * child view when asked, then scrolls the list by a distance taken from the curve's value and the
 * time since the previous frame. The scroller's flags are shared state: needsReset and needsCancel
 * are consumed here, and animating is cleared once the fade has run out or shouldAnimate()
 * declines.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class FlingRunnable implements Runnable {
    public final ListAutoScroller scroller;

    public FlingRunnable(ListAutoScroller autoScroller) {
        this.scroller = autoScroller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MotionEvent obtain;
        ListAutoScroller autoScroller = this.scroller;
        ChildViewGroup childViewGroup = autoScroller.targetView;
        FadeCurve fadeCurve = autoScroller.curve;
        if (!autoScroller.animating) {
            return;
        }
        // A reset restarts the curve at the current time with no fade in progress (fadeStartTime
        // -1) and the last-frame time equal to the start, so the first delta is near zero.
        if (autoScroller.needsReset) {
            autoScroller.needsReset = false;
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            fadeCurve.startTime = currentAnimationTimeMillis;
            fadeCurve.fadeStartTime = -1L;
            fadeCurve.endTime = currentAnimationTimeMillis;
            fadeCurve.sustainLevel = 0.5f;
        }
        // Continue while no fade has begun or the fade is still within its duration, and the
        // scroller still wants to animate.
        if ((fadeCurve.fadeStartTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= fadeCurve.fadeStartTime + fadeCurve.fadeDuration) && autoScroller.shouldAnimate()) {
            // The flag is cleared before dispatch so the cancel is sent only once, and the event
            // is recycled after use.
            if (autoScroller.needsCancel) {
                autoScroller.needsCancel = false;
                long uptimeMillis = SystemClock.uptimeMillis();
                // 3 = ACTION_CANCEL
                obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                childViewGroup.onTouchEvent(obtain);
                obtain.recycle();
            }
            // endTime is zero only when timing was never started, so there is no previous frame to
            // measure from.
            if (fadeCurve.endTime == 0) {
                ErrorLogger6.report("Cannot compute scroll delta before calling start()");
                return;
            }
            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
            float volumeAt = fadeCurve.getVolumeAt(currentAnimationTimeMillis2);
            long elapsed = currentAnimationTimeMillis2 - fadeCurve.endTime;
            fadeCurve.endTime = currentAnimationTimeMillis2;
            // Distance is (4v - 4v²) times elapsed milliseconds times peakLevel; for v = 0.5, 16
            // ms and peakLevel 2 this gives (2 - 1) * 16 * 2 = 32 pixels, truncated toward zero.
            autoScroller.listView.scrollListBy((int) (((volumeAt * 4.0f) + ((-4.0f) * volumeAt * volumeAt)) * elapsed * fadeCurve.peakLevel));
            WeakHashMap weakHashMap = ContentReceiveUtils.viewMap;
            // Reposting schedules the next frame; any path that returns without reposting ends the
            // loop.
            childViewGroup.postOnAnimation(this);
            return;
        }
        autoScroller.animating = false;
    }
}
