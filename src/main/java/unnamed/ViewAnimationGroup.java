/*
 * Runs a set of view animations together: start5 applies the shared delay, interpolator and update
 * listener to each entry and starts its view's animator, and stop cancels every entry. The started
 * flag makes a repeated start5 or stop do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;

public final class ViewAnimationGroup {
    public final ArrayList<WeakAnimatorListenerAdapter> animators = new ArrayList<>();
    public final AnimatorListenerImpl animatorListener = new AnimatorListenerImpl(this);
    /**
     * -1 means no delay; any value of 0 or more is applied to every entry.
     */
    public long startDelay = -1L;
    public BaseInterpolator interpolator;
    public ActionModeCallback updateListener;
    public boolean started;

    public final void start5() {
        if (started) {
            return;
        }

        for (WeakAnimatorListenerAdapter entry : animators) {
            if (startDelay >= 0) {
                entry.setStartDelay(startDelay);
            }
            if (interpolator != null) {
                // Views are held weakly, so entries whose view has been collected are skipped.
                View view = (View) entry.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (updateListener != null) {
                // Entries get the shared animatorListener, not updateListener itself;
                // updateListener only decides whether it is attached.
                entry.setUpdateListener(animatorListener);
            }

            View view = (View) entry.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        // started is set after the loop, so another start5 does nothing until stop runs.
        started = true;
    }

    public final void stop() {
        if (!started) {
            return;
        }
        for (WeakAnimatorListenerAdapter listener : animators) {
            listener.cancel();
        }
        // Clearing the flag lets a later start5 start the animations again.
        started = false;
    }
}
