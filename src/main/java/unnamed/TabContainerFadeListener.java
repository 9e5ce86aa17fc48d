/*
 * Makes the tab container visible when the animation starts and again when it ends, unless the run
 * was cancelled. Each start clears the cancel flag, so the listener can be reused.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class TabContainerFadeListener extends AnimatorListenerAdapter {
    public final ScrollingTabContainerView tabView;
    public boolean cancelled = false;

    public TabContainerFadeListener(ScrollingTabContainerView view) {
        tabView = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, so the flag lets a cancelled run
        // skip this.
        if (!cancelled) {
            tabView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        tabView.setVisibility(View.VISIBLE);
        cancelled = false;
    }
}
